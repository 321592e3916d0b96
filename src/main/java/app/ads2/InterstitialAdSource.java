/*
 * Loads and shows AnyThink interstitials for one placement and feeds their events back through the
 * AdDelegate passed to the base class. The first load creates the ATInterstitial and attaches a
 * bidding status listener and an InterstitialAdListener2. Every load then starts a load on it, and
 * later calls reuse the same object. A load with no ready ad, showActivity and onConsumed remove
 * the placement from AdSdkInitializer.loadedPlacements, so the listener's load-twice check accepts
 * the next load.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;

import com.anythink.interstitial.api.ATInterstitial;

import java.util.HashMap;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import adcache.AdCacheHolder;
import core.AppContext;

public final class InterstitialAdSource extends AdAdapter2 {
    /**
     * Fallback price the listener uses when reflection yields no positive price.
     */
    public double ecpm;
    public ATInterstitial interstitialAd;
    /**
     * Key used in loadedPlacements; set at the start of each load.
     */
    public String placementId = "";

    public InterstitialAdSource(@NotNull AdDelegate delegate) {
        super(delegate);
    }

    @Override
    public void load(final @NotNull String str, @NotNull HashMap hashMap) {
        // Stored first so the removals below use the id of this load.
        this.placementId = str;
        Context application = AppContext.getContext();
        Unit result;

        if (application != null) {
            ATInterstitial aTInterstitial = this.interstitialAd;
            if (aTInterstitial == null) {
                this.interstitialAd = new ATInterstitial(application, str);

                // A freshly created ad is not ready, so its placement is cleared and the load
                // about to start will be accepted.
                if (!this.interstitialAd.isAdReady()) {
                    if (AdCacheHolder.adSdkInitializer == null) AdCacheHolder.adSdkInitializer = new AdSdkInitializer();
                    AdSource t = AdCacheHolder.adSdkInitializer;
                    if(t instanceof AdSdkInitializer) ((AdSdkInitializer) t).loadedPlacements.remove(this.placementId);
                }

                ATInterstitial aTInterstitial2 = this.interstitialAd;
                if (aTInterstitial2 != null) {
                    // Listeners are attached only when the object is created. Later loads keep the
                    // listeners and the str from that first call.
                    aTInterstitial2.setAdSourceStatusListener(new BiddingListener(this, str));
                }

                ATInterstitial aTInterstitial3 = this.interstitialAd;
                if (aTInterstitial3 != null) {
                    aTInterstitial3.setAdListener(new InterstitialAdListener2(this, str));
                }

            } else if (!aTInterstitial.isAdReady()) {
                if (AdCacheHolder.adSdkInitializer == null) AdCacheHolder.adSdkInitializer = new AdSdkInitializer();
                AdSource t = AdCacheHolder.adSdkInitializer;
                if(t instanceof AdSdkInitializer) ((AdSdkInitializer) t).loadedPlacements.remove(this.placementId);
            }

            ATInterstitial aTInterstitial6 = this.interstitialAd;
            if (aTInterstitial6 != null) {
                aTInterstitial6.load();
                result = Unit.INSTANCE;
            } else {
                result = null;
            }
        } else {
            result = null;
        }
        // result is null when there is no context or no ad object; both are reported as -10008.
        if (result == null) {
            onLoadFailed(-10008, "ERROR_LOAD_NULL");
        }
    }

    @Override
    public boolean showActivity(@NotNull Activity activity) {
        ATInterstitial aTInterstitial = null;
        // The source is marked unready and the placement cleared before readiness is checked, so a
        // call that returns false has still cleared the mark.
        notifyUnReady();

        if (AdCacheHolder.adSdkInitializer == null) AdCacheHolder.adSdkInitializer = new AdSdkInitializer();
        AdSource t = AdCacheHolder.adSdkInitializer;
        if(t instanceof AdSdkInitializer) ((AdSdkInitializer) t).loadedPlacements.remove(this.placementId);

        ATInterstitial aTInterstitial2 = this.interstitialAd;
        if (aTInterstitial2 != null) {
            aTInterstitial = aTInterstitial2;
        }
        // Returns true once show is requested, and false when there is no ad object or the ad is
        // not ready.
        if (aTInterstitial == null || !aTInterstitial.isAdReady()) {
            return false;
        } else {
            ATInterstitial aTInterstitial3 = this.interstitialAd;
            if (aTInterstitial3 != null) {
                aTInterstitial3.show(activity);
            }
            return true;
        }
    }

    @Override
    public boolean needsReload() {
        if (interstitialAd == null || !interstitialAd.isAdReady()){
            return true;
        }
        return false;
    }

    @Override
    public void destroy() {
        ATInterstitial aTInterstitial = this.interstitialAd;
        if (aTInterstitial != null) {
            // The listener is detached before the ad is dropped, so no later callback reaches this
            // source.
            aTInterstitial.setAdListener(null);
        }
        this.interstitialAd = null;
    }

    @Override
    public void onConsumed() {
        // Same clearing as showActivity, without showing anything.
        notifyUnReady();

        if (AdCacheHolder.adSdkInitializer == null) AdCacheHolder.adSdkInitializer = new AdSdkInitializer();
        AdSource t = AdCacheHolder.adSdkInitializer;
        if(t instanceof AdSdkInitializer) ((AdSdkInitializer) t).loadedPlacements.remove(this.placementId);
    }
}
