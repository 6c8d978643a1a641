// Stand-in for the ad SDK's entry point: ads are made on this machine, no network is asked.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    static final String TAG = "TTAdSdk";
    private static final TTAdManager manager = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        Log.d(TAG, "init app " + config.appId + " " + config.appName);
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
