// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): a splash placement. show() fills the
// container with the placeholder and a "Skip" button; it is dismissed on skip or after SHOW_MILLIS, as a splash
// counts down.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATStandIn;
import com.anythink.core.api.AdError;

import standin.AdPlaceholder;

public class ATSplashAd {
    public static final long SHOW_MILLIS = 5000;

    private final ATStandIn slot;
    private ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout) {
        this.slot = new ATStandIn(placementId);
        this.listener = listener;
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        slot.sourceListener = listener;
    }

    public void loadAd() {
        slot.load(() -> {
            if (listener != null) listener.onAdLoaded(false);
        }, error -> {
            if (listener != null) listener.onNoAdError(error);
        });
    }

    public boolean isAdReady() {
        return slot.isReady();
    }

    public ATAdStatusInfo checkAdStatus() {
        return slot.status();
    }

    public void show(Activity activity, ViewGroup container) {
        ATSplashAdListener l = listener;
        ATAdInfo info = slot.consume();
        if (info == null || container == null) {
            if (l != null) l.onNoAdError(new AdError("-2", "No ad is ready to show"));
            return;
        }
        FrameLayout frame = new FrameLayout(container.getContext());
        AdPlaceholder.fill(frame);
        frame.getChildAt(0).setOnClickListener(v -> {
            if (l != null) l.onAdClick(info);
        });
        TextView skip = new TextView(container.getContext());
        skip.setText("Skip");
        skip.setPadding(24, 24, 24, 24);
        frame.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.removeAllViews();
        container.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Handler handler = new Handler(Looper.getMainLooper());
        boolean[] done = {false};
        java.util.function.IntConsumer dismiss = type -> {
            if (done[0]) return;
            done[0] = true;
            handler.removeCallbacksAndMessages(null);
            container.removeView(frame);
            if (l != null) l.onAdDismiss(info, new ATSplashAdExtraInfo(type));
        };
        skip.setOnClickListener(v -> dismiss.accept(ATSplashAdExtraInfo.DISMISS_TYPE_SKIP));
        handler.postDelayed(() -> dismiss.accept(ATSplashAdExtraInfo.DISMISS_TYPE_TIMEOVER), SHOW_MILLIS);
        if (l != null) l.onAdShow(info);
    }
}
