// Stand-in for the ad SDK's reward video: showing it plays it through, or skips it while
// skipVideo is on, and answers later on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    /** When on, the viewer skips each video that is shown. */
    public static boolean skipVideo = false;
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    // The stand-in serves no download ads, so no download is reported.
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * The activity is ignored and no screen opens, unlike the ad SDK, which plays the video in its
     * own full-screen activity; here the callbacks just run in order.
     */
    public void showRewardVideoAd(Activity activity) {
        boolean skip = skipVideo;
        TTAdNative.main.post(() -> {
            listener.onAdShow();
            if (skip) {
                listener.onSkippedVideo();
            } else {
                listener.onVideoComplete();
                listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
            }
            listener.onAdClose();
        });
    }
}
