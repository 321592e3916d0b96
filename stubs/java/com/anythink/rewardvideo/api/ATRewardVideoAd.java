// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): a rewarded placement; show() puts the
// placeholder full-screen, and closing it ends the play, grants the reward and closes (in the SDK's order).
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATStandIn;
import com.anythink.core.api.AdError;

import standin.AdPlaceholder;

public class ATRewardVideoAd {
    private final ATStandIn slot;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.slot = new ATStandIn(placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        slot.sourceListener = listener;
    }

    public void load() {
        slot.load(() -> {
            if (listener != null) listener.onRewardedVideoAdLoaded();
        }, error -> {
            if (listener != null) listener.onRewardedVideoAdFailed(error);
        });
    }

    public boolean isAdReady() {
        return slot.isReady();
    }

    public ATAdStatusInfo checkAdStatus() {
        return slot.status();
    }

    public void show(Activity activity) {
        ATRewardVideoListener l = listener;
        ATAdInfo info = slot.consume();
        if (info == null) {
            if (l != null) l.onRewardedVideoAdPlayFailed(new AdError("-2", "No ad is ready to show"), new ATAdInfo(slot.placementId));
            return;
        }
        if (AdPlaceholder.showFullScreen(activity, () -> {
            if (l != null) l.onRewardedVideoAdPlayClicked(info);
        }, () -> {
            if (l != null) {
                l.onRewardedVideoAdPlayEnd(info);
                l.onReward(info);
                l.onRewardedVideoAdClosed(info);
            }
        }) == null) {
            if (l != null) l.onRewardedVideoAdPlayFailed(new AdError("-3", "The activity can't show the ad"), info);
            return;
        }
        if (l != null) l.onRewardedVideoAdPlayStart(info);
    }
}
