/*
 * Starts the app under Robolectric and makes the calls the game script would make: log in, show
 * the banner, show a video, then hide the banner. The main looper is drained after each call so
 * the stub ads can load, render and answer before the next call. All logging is printed to
 * standard output so the run can be read there.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app and plays the game script's part:
 * mvn -q test -Dtest=GameScriptExample -Duser=alice -Dregister=1
 */
@RunWith(RobolectricTestRunner.class)
public class GameScriptExample {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        // The user and register properties default to alice and 1, so a plain run also reports a
        // registration.
        WDNativePlatform.login(System.getProperty("user", "alice"), System.getProperty("register", "1"));
        idle();
        WDNativePlatform.showBanner();
        idle();
        WDNativePlatform.showAd();
        idle();
        WDNativePlatform.hideBanner();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
