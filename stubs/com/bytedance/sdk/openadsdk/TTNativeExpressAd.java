// Stand-in for the ad SDK's express (banner) ad: render() answers later on the main thread with
// a plain placeholder of the slot's express size, one solid colour with the word "AD".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNativeExpressAd {
    /** The interaction type of an ad that opens a landing page; 4 would be a download. */
    static final int INTERACTION_TYPE_LANDING_PAGE = 3;
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private boolean destroyed = false;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    // A placeholder does not rotate, so there is no interval to keep.
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_LANDING_PAGE;
    }

    // The stand-in serves no download ads, so no download is reported.
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    // A destroyed ad no longer renders.
    public void destroy() {
        destroyed = true;
    }

    public void render() {
        TTAdNative.main.post(() -> {
            if (destroyed) {
                return;
            }
            float density = context.getResources().getDisplayMetrics().density;
            TextView view = new TextView(context);
            view.setText("AD");
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA8));
            view.setGravity(Gravity.CENTER);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    Math.round(slot.expressWidth * density), Math.round(slot.expressHeight * density)));
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
        });
    }
}
