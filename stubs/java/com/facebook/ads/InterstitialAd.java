// Stands in for Meta Audience Network (com.facebook.android:audience-network-sdk, not served here): an
// interstitial; show() puts the placeholder full-screen (displayed, impression; dismissed when closed).
package com.facebook.ads;

import android.app.Activity;
import android.content.Context;

import standin.AdPlaceholder;

public class InterstitialAd extends StandInAd {
    private final Context context;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
        this.context = context;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        load(listener);
    }

    /** Shows over the context it was made with, which must be an Activity; returns false when it can't. */
    public boolean show() {
        InterstitialAdListener l = listener;
        if (!isAdLoaded() || !(context instanceof Activity)) return false;
        consume();
        if (AdPlaceholder.showFullScreen((Activity) context, () -> {
            if (l != null) l.onAdClicked(this);
        }, () -> {
            if (l != null) l.onInterstitialDismissed(this);
        }) == null) return false;
        if (l != null) {
            l.onInterstitialDisplayed(this);
            l.onLoggingImpression(this);
        }
        return true;
    }

    public static class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withBid(String bid) {
            return this;
        }

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}
