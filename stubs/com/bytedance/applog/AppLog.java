// Stand-in for the analytics SDK: it keeps the user id and logs each event in place of sending it.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    public static final String TAG = "AppLog";
    private static String userUniqueID;

    public static void init(Context context, InitConfig config) {
        Log.d(TAG, "init app " + config.appId + " channel " + config.channel + " uri "
                + config.uriConfig + " play " + config.enablePlay);
    }

    // The stand-in has no log of its own to switch: its events are its log.
    public static void setEnableLog(boolean enableLog) {
    }

    public static void setUserUniqueID(String id) {
        userUniqueID = id;
    }

    static void onEvent(String event, String params) {
        Log.d(TAG, event + " " + params + " user " + userUniqueID);
    }
}
