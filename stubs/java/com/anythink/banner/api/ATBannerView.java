// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): a banner view. loadAd fills it with
// the placeholder (onBannerLoaded); onBannerShow fires once it is on screen, onBannerClicked on a tap.
package com.anythink.banner.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATStandIn;

import standin.AdPlaceholder;

public class ATBannerView extends FrameLayout {
    private ATStandIn slot = new ATStandIn(null);
    private ATBannerListener listener;
    private ATAdInfo pendingShow;

    public ATBannerView(Context context) {
        super(context);
    }

    public ATBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
        ATAdSourceStatusListener sources = slot.sourceListener;
        slot = new ATStandIn(placementId);
        slot.sourceListener = sources;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        slot.sourceListener = listener;
    }

    public ATAdStatusInfo checkAdStatus() {
        return slot.status();
    }

    public void loadAd() {
        slot.load(() -> {
            ATAdInfo info = slot.status().getATTopAdInfo();
            AdPlaceholder.fill(this);
            getChildAt(0).setOnClickListener(v -> {
                if (listener != null) listener.onBannerClicked(info);
            });
            pendingShow = info;
            if (listener != null) listener.onBannerLoaded();
            if (isAttachedToWindow()) shown();
        }, error -> {
            if (listener != null) listener.onBannerFailed(error);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pendingShow != null) AdPlaceholder.post(this::shown);
    }

    private void shown() {
        ATAdInfo info = pendingShow;
        if (info == null) return;
        pendingShow = null;
        slot.consume();
        if (listener != null) listener.onBannerShow(info);
    }

    public void destroy() {
        pendingShow = null;
        listener = null;
        removeAllViews();
    }
}
