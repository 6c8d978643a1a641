// Stand-in for the Cocos2d-x bridge to the JS engine: it logs the script that the engine would
// evaluate.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJS";

    public static void evalString(String script) {
        Log.d(TAG, script);
    }
}
