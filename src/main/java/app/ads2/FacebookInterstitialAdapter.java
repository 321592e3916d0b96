/*
 * Wraps a com.facebook.ads InterstitialAd behind AdAdapter2. load creates the ad for a placement
 * and loads it with a bid string taken from the payload. show and destroy act on the held ad. The
 * inner listener forwards SDK events to the adapter: loaded calls onAdShown, impression calls
 * onAdClicked2, click calls onAdReady, dismiss calls onAdClosed, and errors call onLoadFailed.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.HashMap;

import core.AppContext;

import org.jetbrains.annotations.NotNull;

public final class FacebookInterstitialAdapter extends AdAdapter2 {
    public InterstitialAd interstitialAd;

    @Override
    public final void load(@NotNull String placementId, @NotNull HashMap payload) {
        Context context = AppContext.getContext();
        // A new ad object is stored before the load starts, so needsReload turns false as soon as
        // load runs, before the SDK reports anything.
        interstitialAd = new InterstitialAd(context, placementId);
        try {
            // The bid is the payload entry for that key. String.valueOf turns a missing entry into
            // the text "null" rather than throwing.
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                    .withBid(String.valueOf(payload.get("jNNiZNcT")))
                    .withAdListener(new InterstitialListener())
                    .build());
        } catch (Throwable ignored) {
            // Only exceptions thrown while building or starting the load are reported here, as
            // -10007. Failures that arrive later come through onError.
            onLoadFailed(-10007, "ERROR_LOAD_EXCEPTION");
        }
    }

    @Override
    public final boolean showActivity(@NotNull Activity act) {
        InterstitialAd ad = this.interstitialAd;
        if (ad == null) return false;
        // Returns false both when no ad is held and when the SDK's show call returns false.
        return ad.show();
    }

    @Override
    public final void destroy() {
        InterstitialAd inter = this.interstitialAd;
        if (inter != null) inter.destroy();
        // Clearing the field makes needsReload return true, so the next cycle loads again.
        this.interstitialAd = null;
    }

    @Override
    public final void onConsumed() {
    }

    @Override
    public final boolean needsReload() {
        return this.interstitialAd == null;
    }

    public FacebookInterstitialAdapter(@NotNull AdDelegate delegate) {
        super(delegate);
    }

    public final class InterstitialListener implements InterstitialAdListener {
        @Override
        public final void onInterstitialDismissed(@NotNull Ad ad) {
            FacebookInterstitialAdapter.this.onAdClosed();
        }

        @Override
        public final void onAdLoaded(@NotNull Ad ad) {
            FacebookInterstitialAdapter.this.onAdShown();
        }

        @Override
        public final void onInterstitialDisplayed(@NotNull Ad ad) {
        }

        @Override
        public final void onLoggingImpression(@NotNull Ad ad) {
            FacebookInterstitialAdapter.this.onAdClicked2();
        }

        @Override
        public final void onAdClicked(@NotNull Ad ad) {
            FacebookInterstitialAdapter.this.onAdReady();
        }

        @Override
        public final void onError(@NotNull Ad ad, @NotNull AdError error) {
            int code = error.getErrorCode();
            String msg = error.getErrorMessage();
            // Every SDK error is reported as a load failure, including one that arrives after the
            // ad was displayed.
            FacebookInterstitialAdapter.this.onLoadFailed(code, msg);
        }
    }
}
