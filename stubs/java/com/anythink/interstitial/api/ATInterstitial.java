// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): an interstitial placement; show() puts
// the placeholder full-screen (show, then close when it is closed).
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATStandIn;
import com.anythink.core.api.AdError;

import standin.AdPlaceholder;

public class ATInterstitial {
    private final ATStandIn slot;
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.slot = new ATStandIn(placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        slot.sourceListener = listener;
    }

    public void load() {
        slot.load(() -> {
            if (listener != null) listener.onInterstitialAdLoaded();
        }, error -> {
            if (listener != null) listener.onInterstitialAdLoadFail(error);
        });
    }

    public boolean isAdReady() {
        return slot.isReady();
    }

    public ATAdStatusInfo checkAdStatus() {
        return slot.status();
    }

    public void show(Activity activity) {
        ATInterstitialListener l = listener;
        ATAdInfo info = slot.consume();
        if (info == null) {
            if (l != null) l.onInterstitialAdVideoError(new AdError("-2", "No ad is ready to show"));
            return;
        }
        if (AdPlaceholder.showFullScreen(activity, () -> {
            if (l != null) l.onInterstitialAdClicked(info);
        }, () -> {
            if (l != null) l.onInterstitialAdClose(info);
        }) == null) {
            if (l != null) l.onInterstitialAdVideoError(new AdError("-3", "The activity can't show the ad"));
            return;
        }
        if (l != null) l.onInterstitialAdShow(info);
    }
}
