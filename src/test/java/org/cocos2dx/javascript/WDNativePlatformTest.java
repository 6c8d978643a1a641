/*
 * Checks WDNativePlatform against the stub ad and analytics SDKs under Robolectric. Each test
 * launches AppActivity, logs in and drains the main looper so the stubs' posted loads, renders and
 * video callbacks run. It then reads the results from the views and from ShadowLog, where the
 * AppLog stub logs each event and the bridge stub logs each script sent to the game.
 * WDNativePlatform's state is static and lives on from test to test, so tests read only the newest
 * scripts or clear the log first. The @After method turns the stub failure flags off again.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.applog.AppLog;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WDNativePlatformTest {

    /**
     * setup() drives create, start and resume, so initApp and the onResume hooks have already run
     * when this returns.
     */
    private static AppActivity launch() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static void idle() {
        // Robolectric's paused main looper holds the stubs' posted callbacks until this call runs
        // every task that is due, including tasks those callbacks post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void loginAndIdle(String username, String isRegister) {
        launch();
        WDNativePlatform.login(username, isRegister);
        idle();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static String lastScript() {
        List<String> scripts = logs(Cocos2dxJavascriptJavaBridge.TAG);
        // With no script logged this is get(-1), which throws and fails the test.
        return scripts.get(scripts.size() - 1);
    }

    private static void showAdAndIdle() {
        WDNativePlatform.showAd();
        idle();
    }

    @After
    public void watchToTheEnd() {
        TTRewardVideoAd.skipVideo = false;
        TTAdNative.noFill = false;
    }

    @Test
    public void launchLeavesOneInvisibleBannerContainerAtTheBottom() {
        AppActivity activity = launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 is the stub activity's FrameLayout and child 1 is the banner container added at
        // launch: full width, at the bottom, hidden until a banner is shown.
        assertEquals(2, content.getChildCount());
        assertSame(WDNativePlatform.mBannerContainer, content.getChildAt(1));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) WDNativePlatform.mBannerContainer.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(View.INVISIBLE, WDNativePlatform.mBannerContainer.getVisibility());
    }

    @Test
    public void loginReportsThePlayerAndLoadsAVideoAndABanner() {
        loginAndIdle("alice", "1");
        // subList(1, 4) skips the first AppLog entry and takes the three events that login
        // reports: register by Auto, login with an empty method (hence the two spaces), and a
        // purchase. Each one carries alice as the user id.
        assertEquals(List.of("register Auto true user alice", "login  true user alice",
                "purchase gift flower 008 1 wechat ¥ true 1 user alice"), logs(AppLog.TAG).subList(1, 4));
        // Once the stub has loaded and rendered, login has left exactly one banner view in the
        // container.
        assertEquals(1, WDNativePlatform.mBannerContainer.getChildCount());
        showAdAndIdle();
        // '1' is the result for a video watched to the end.
        assertEquals("window.wdNativeVideoResult('1')", lastScript());
    }

    @Test
    public void loginReportsRegisterOnlyForOneAndLoginOnlyForAName() {
        // isRegister "0" sends no register event, but a non-empty name still sends a login event.
        loginAndIdle("bob", "0");
        assertTrue(logs(AppLog.TAG).stream().noneMatch(msg -> msg.startsWith("register")));
        assertTrue(logs(AppLog.TAG).contains("login  true user bob"));
        ShadowLog.clear();
        // An empty name with "1" reports register with an empty user id and sends no login event.
        loginAndIdle("", "1");
        assertTrue(logs(AppLog.TAG).stream().noneMatch(msg -> msg.startsWith("login")));
        assertTrue(logs(AppLog.TAG).contains("register Auto true user "));
    }

    @Test
    public void showAdHandsTheResultToTheScriptAndPreloadsTheNext() {
        loginAndIdle("alice", "0");
        showAdAndIdle();
        assertEquals("window.wdNativeVideoResult('1')", lastScript());
        ShadowLog.clear();
        // This succeeds only because another video was loaded after the first show, and the log
        // proves that each show sends exactly one script.
        showAdAndIdle();
        assertEquals(List.of("window.wdNativeVideoResult('1')"), logs(Cocos2dxJavascriptJavaBridge.TAG));
    }

    @Test
    public void secondShowAdInARowGetsError() throws InterruptedException {
        loginAndIdle("alice", "0");
        WDNativePlatform.showAd();
        // Without idling in between, the second call finds no video to show and answers 'error' at
        // once, before the first video has played.
        WDNativePlatform.showAd();
        assertEquals("window.wdNativeVideoResult('error')", lastScript());
        idle();
        // Idling then plays the first video, which reports '1'.
        assertEquals("window.wdNativeVideoResult('1')", lastScript());
        // From the game thread, both calls come before the UI thread shows the first.
        ShadowLog.clear();
        Thread game = new Thread(() -> {
            WDNativePlatform.showAd();
            WDNativePlatform.showAd();
        });
        game.start();
        game.join();
        // The order is error then '1': the error is sent on the game thread during the call, while
        // the video result comes only when the main looper runs.
        idle();
        assertEquals(List.of("window.wdNativeVideoResult('error')", "window.wdNativeVideoResult('1')"),
                logs(Cocos2dxJavascriptJavaBridge.TAG));
    }

    @Test
    public void showAdAfterAFailedLoadGetsErrorAndRequestsAnother() {
        // With noFill on, the video request made at login fails.
        TTAdNative.noFill = true;
        loginAndIdle("alice", "0");
        // Uses up a video left by an earlier test, if any; its reload fails too.
        showAdAndIdle();
        TTAdNative.noFill = false;
        // No video is loaded, so this show reports 'error' and requests another, which now fills.
        showAdAndIdle();
        assertEquals("window.wdNativeVideoResult('error')", lastScript());
        // This plays the video requested by the failed show.
        showAdAndIdle();
        assertEquals("window.wdNativeVideoResult('1')", lastScript());
    }

    @Test
    public void skippedVideoAfterACompletedOneReportsZero() {
        loginAndIdle("alice", "0");
        showAdAndIdle();
        // The flag is set after the first show, so the video loaded at login plays through and
        // only the reloaded one is skipped.
        TTRewardVideoAd.skipVideo = true;
        showAdAndIdle();
        // '0' is the result for a skipped video.
        assertEquals("window.wdNativeVideoResult('0')", lastScript());
    }

    @Test
    public void showBannerShowsTheRenderedBanner() {
        loginAndIdle("alice", "0");
        // Visibility changes at once, without idling; the banner view comes from the render that
        // login already idled through.
        WDNativePlatform.showBanner();
        assertEquals(View.VISIBLE, WDNativePlatform.mBannerContainer.getVisibility());
        assertEquals(1, WDNativePlatform.mBannerContainer.getChildCount());
    }

    @Test
    public void hideBannerHidesItAndReplacesTheBanner() {
        loginAndIdle("alice", "0");
        WDNativePlatform.showBanner();
        View old = WDNativePlatform.mBannerContainer.getChildAt(0);
        // Hiding takes effect at once, but the replacement needs an idle to load and render.
        WDNativePlatform.hideBanner();
        assertEquals(View.INVISIBLE, WDNativePlatform.mBannerContainer.getVisibility());
        idle();
        assertEquals(1, WDNativePlatform.mBannerContainer.getChildCount());
        // The container again holds one view, but a different one, so the old banner was swapped
        // for a newly loaded one.
        assertNotSame(old, WDNativePlatform.mBannerContainer.getChildAt(0));
    }
}
