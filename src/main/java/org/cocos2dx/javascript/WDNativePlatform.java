/*
 * Static bridge between the Cocos JavaScript layer and the ad and analytics SDKs. initApp stores
 * the activity, starts both SDKs and adds a hidden banner container at the bottom of the screen.
 * It must run before any other method, because the rest read app and mTTAdNative. login records
 * the user, reports analytics events and preloads one reward video and one banner. showAd plays
 * the preloaded video, and its close callback sends "1" or "0" back to JavaScript through callJS,
 * then preloads the next one; when no video is ready it sends "error" instead.
 */
package org.cocos2dx.javascript;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class WDNativePlatform {
    /**
     * Set by login. onResume and onPause test it for a non-empty value.
     */
    static private String mUserName;
    /**
     * Shared by the reward-video and banner download listeners. Once it is set, the reward
     * listener logs its active-download message only once, until the reward listener's onIdle
     * clears the flag.
     */
    private static boolean mHasShowDownloadActive = false;
    /**
     * Created in initApp. loadAd and loadBannerAd both dereference it, so neither may run before
     * initApp.
     */
    private static TTAdNative mTTAdNative;
    /**
     * Holds the value that the GL-thread runnable in callJS reads when it runs.
     */
    private static String mParam;
    /**
     * Becomes 1 after onVideoComplete and is 0 otherwise. onAdClose sends it to JavaScript and
     * resets it, so a video closed before completion reports "0".
     */
    static private int mAdCompleted = 0;

    public static AppActivity app;
    /**
     * The preloaded reward video. It is null until onRewardVideoAdLoad stores one, and null again
     * after showAd takes it.
     */
    private static TTRewardVideoAd mttRewardVideoAd;
    public static LinearLayout mBannerContainer;
    /**
     * The banner ad most recently rendered into mBannerContainer. It is destroyed when a newer one
     * loads.
     */
    private static TTNativeExpressAd mTTAd;

    public static void initApp(AppActivity pActivity) {

        Log.e("Login", "初始化===========================================");
        app = pActivity;

        // The analytics SDK is started first, with the application context rather than the
        // activity.
        TTWrapper.getInstance().initSDK(app.getApplicationContext());

        {
            // The ad SDK must be initialised before getAdManager is used below.
            TTAdSdk.init(pActivity,
                    new TTAdConfig.Builder().appId(Config.APP_ID)
                            // 使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                            .useTextureView(false)
                            .appName(Config.APP_NAME)
                            .titleBarTheme(1) // 落地页主题
                            .allowShowNotify(true) // 是否允许sdk展示通知栏提示
                            .allowShowPageWhenScreenLock(true) // 是否在锁屏场景支持展示广告落地页
                            .debug(true)
                            .directDownloadNetworkType(4, 3)  // 允许直接下载的网络状态集合
                            .supportMultiProcess(false)  // 是否支持多进程
                            .build());
        }

        // 穿山甲广告初始化
        TTAdSdk.getAdManager().requestPermissionIfNecessary(app);
        // The native ad loader is created once and reused for every later reward and banner
        // request.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(app.getApplicationContext());
        // 创建banner window
        mBannerContainer = new LinearLayout(app.getApplicationContext());
        mBannerContainer.setOrientation(LinearLayout.VERTICAL);
        // MATCH_PARENT width with BOTTOM gravity pins the banner row to the bottom edge.
        // addContentView layers it over the existing game view.
        FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerLayoutParams.gravity = Gravity.BOTTOM;
        app.addContentView(mBannerContainer, bannerLayoutParams);
        // It starts invisible. showBanner and hideBanner only toggle visibility, so a banner can
        // be rendered into it before it is shown.
        mBannerContainer.setVisibility(View.INVISIBLE);
        // Centres the banner view horizontally inside the full-width row.
        mBannerContainer.setHorizontalGravity(Gravity.CENTER);
    }

    /**
     * Expects isRegister to be the string "1" for a new account. Any other value skips the
     * register event, and a null value throws from equals.
     */
    public static void login(String username, String isRegister) {
        Log.e("Login", "登录============================================");
        Log.d(TTWrapper.TAG, username);


        // Ties the analytics events that follow to this user id.
        AppLog.setUserUniqueID(username);

        mUserName = username;

        // 注册事件上报
        if (isRegister.equals("1")) {
            Log.e(TTWrapper.TAG, "===============================注册事件上报======================");
            GameReportHelper.onEventRegister("Auto", true);
        }

        // 登录事件上报
        if (mUserName != null && mUserName.length() > 0) {
            Log.e(TTWrapper.TAG, "===============================登录事件上报======================");
            GameReportHelper.onEventLogin("", true);
        }

        // 支付事件上报
        String Category = "gift";
        String Category_name = "flower";
        String product_id = "008";
        int quantity = 1;
        String payment_type = "wechat";
        String currency = "¥";
        boolean is_success = true;
        int cost = 1;
        GameReportHelper.onEventPurchase(Category, Category_name, product_id, quantity,
                payment_type, currency, is_success, cost);
        Log.e(TTWrapper.TAG, "===============================支付事件上报======================");

        // Preloads one reward video and one banner so that showAd and showBanner have something
        // ready. Both results arrive later through SDK callbacks.
        loadAd();
        loadBannerAd();
    }

    public static void onResume() {
        if (mUserName != null && mUserName.length()>0) {
        }
    }

    public static void onPause() {
        if (mUserName != null && mUserName.length()>0) {
        }
    }

    /**
     * Called from JavaScript. The result returns through window.wdNativeVideoResult via callJS,
     * not as a return value.
     */
    public static void showAd() {
        Log.d(TTWrapper.TAG, "-------------------------------------------------------------------");

        if (mttRewardVideoAd != null) {
            Log.d(TTWrapper.TAG, "----------------------showAd-------------");
            // Shown on the UI thread. The reference is cleared here, before that, so the same ad
            // is never shown twice. The next ad is requested from onAdClose.
            final TTRewardVideoAd ad = mttRewardVideoAd;
            mttRewardVideoAd = null;
            // Display is posted to the UI thread. The local copy ad lets the runnable work even
            // though the field is already null.
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ad.showRewardVideoAd(app);
                }
            });
        } else {
            // No reward video is loaded yet, the last one was already shown, or its load failed.
            // JS gets "error" instead of a result, and another is requested for a later call.
            callJS("error");
            loadAd();
        }
    }

    /**
     * Only changes visibility. If no banner has rendered yet, the container is empty and nothing
     * appears.
     */
    public static void showBanner() {
        Log.d(TTWrapper.TAG, "showBanner");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBannerContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void hideBanner() {
        Log.d(TTWrapper.TAG, "hideBanner");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides the container first, then requests a new banner. When it renders,
                // onRenderSuccess swaps it into the hidden container, so the next showBanner shows
                // the fresh ad.
                mBannerContainer.setVisibility(View.INVISIBLE);
                loadBannerAd();
            }
        });
    }

    /**
     * Evaluates window.wdNativeVideoResult('<param>') on the GL thread through runOnGLThread; for
     * example, callJS("1") runs window.wdNativeVideoResult('1'). The param is placed between
     * single quotes as is, and the callers here pass only "error", "0" or "1".
     */
    private static void callJS(String param) {
        mParam = param;
        app.runOnGLThread( new Runnable() {
            @Override
            public void run() {
                // Reads the static mParam at the moment the runnable executes, not the argument
                // that was passed in.
                Cocos2dxJavascriptJavaBridge.evalString("window.wdNativeVideoResult('" + mParam + "')");
            }
        });
    }

    public static void customEvent(String event) {

    }

    // 广告相关
    private static void loadAd() {
        Log.d(TTWrapper.TAG, "----------------------loadAd-------------");

        // A new slot is built on every call. Only the slot id comes from Config; the other
        // settings are fixed values.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Config.AD) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("userid")//用户id
                .setMediaExtra("") //附加参数
                .setOrientation(1) //期望视频的播放方向：竖屏
                .build();

        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // A failed load only logs and leaves mttRewardVideoAd unchanged. If nothing is
                // held, the next showAd reports "error" and requests again.
                Log.d(TTWrapper.TAG, "----------------------mi-------------" + message);
            }

            //视频资源缓存完成的回调
            @Override
            public void onRewardVideoCached() {
                Log.d(TTWrapper.TAG, "----------------------mi-------------" + "rewardVideoAd video cached");
            }

            //视频广告的素材加载完毕的回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                Log.d(TTWrapper.TAG, "----------------------mi-------------" + "rewardVideoAd loaded");

                // Replaces any earlier ad that was loaded but not shown. showAd clears this when
                // it shows it.
                mttRewardVideoAd = rewardVideoAd;
                // Listeners are bound on each loaded ad, because every load returns a new object.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d(TTWrapper.TAG, "----------------------mi-------------" + "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TTWrapper.TAG, "----------------------mi-------------" + "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TTWrapper.TAG, "----------------------mi-------------" + "rewardVideoAd close");
                        // 把是否看完视频回传给JS，并预加载下一条广告
                        callJS("" + mAdCompleted);
                        // Reset so the next video starts as not completed.
                        mAdCompleted = 0;
                        // Preloads the next video at once, so a following showAd finds one ready.
                        loadAd();
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.d(TTWrapper.TAG, "----------------------mi-------------" + "rewardVideoAd complete");
                        mAdCompleted = 1;
                    }

                    @Override
                    public void onVideoError() {
                        Log.d(TTWrapper.TAG, "----------------------mi-------------" + "rewardVideoAd error");
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Log.d(TTWrapper.TAG, "----------------------mi-------------" + "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TTWrapper.TAG, "----------------------mi-------------" + "rewardVideoAd has onSkippedVideo");
                    }
                });
                // Download callbacks for ads that install an app. They only log, apart from
                // updating the shared mHasShowDownloadActive flag.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            Log.d(TTWrapper.TAG, "----------------------mi-------------" + "下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d(TTWrapper.TAG, "----------------------mi-------------" + "下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d(TTWrapper.TAG, "----------------------mi-------------" + "下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d(TTWrapper.TAG, "----------------------mi-------------" + "下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d(TTWrapper.TAG, "----------------------mi-------------" + "安装完成，点击下载区域打开");
                    }
                });
            }
        });
    }

    private static void adEnd(int reallyResult) {
    }

    /**
     * Requests one template banner of 240x120 dp. The result renders asynchronously and reaches
     * the container only through onRenderSuccess in bindAdListener.
     */
    private static void loadBannerAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Config.BANNER) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(240,120) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640,320)
                .build();

        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load empties the container, so the previous banner is no longer shown.
                mBannerContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // When no ads are returned, the current banner is kept untouched.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                Log.d(TTWrapper.TAG, "onNativeExpressAdLoad");
                // One ad is requested through setAdCount(1), so only the first is used. The ad
                // that it replaces is destroyed.
                if (mTTAd != null) {
                    // Frees the replaced ad before the field is overwritten and its reference is
                    // lost.
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                // 30 * 1000 evaluates to 30000, which is passed as the slide interval.
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);
                // render() only starts rendering. The view is delivered later to onRenderSuccess
                // or onRenderFail, which bindAdListener has already registered.
                mTTAd.render();
            }
        });
    }

    /**
     * Attaches the interaction, dislike and, for interaction type 4 only, download listeners to a
     * freshly loaded banner. It must run before render() so the render callbacks are in place.
     */
    private static void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // On a render failure, the container keeps whatever banner it already held.
                Log.d(TTWrapper.TAG, msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d(TTWrapper.TAG, "渲染成功");
                // Clearing the container first keeps at most one banner view in it.
                mBannerContainer.removeAllViews();
                mBannerContainer.addView(view);
            }
        });

        bindDislike(ad, false);

        // 只有下载类广告才需要下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only sets the shared flag; this listener never clears it. After a banner
                // download, the reward listener's active-download message stays suppressed until
                // its own onIdle runs.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    private static void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
    }
}
