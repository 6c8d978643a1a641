/*
 * Lazily created singleton that configures and starts the AppLog analytics SDK from a given
 * Context. Its resume and pause hooks do nothing.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;

public class TTWrapper {
    static final String TAG = "TT";
    private static TTWrapper instance = null;

    /**
     * Creates the single instance on the first call; later calls return that same object.
     */
    public static TTWrapper getInstance() {
        if (instance == null) {
            instance = new TTWrapper();
        }
        return instance;
    }

    public void initSDK(Context context) {
        Log.d(TAG, "头条初始化");
        InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID", "110001");
        config.setUriConfig(0);
        AppLog.setEnableLog(false);
        config.setEnablePlay(true);
        AppLog.init(context, config);
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
