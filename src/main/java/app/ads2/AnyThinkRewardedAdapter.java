/*
 * Wraps an AnyThink ATRewardVideoAd for one placement behind the AdAdapter2 contract. load creates
 * the SDK object once, attaches a bidding-status listener and an AnyThinkRewardListener, clears
 * the placement from the shared loaded set whenever no ad is ready, then starts loading. The
 * listener reads fallbackPrice when deriving a price and reports back through this adapter's
 * events. onConsumed frees the placement in that set, destroy detaches and drops the SDK object,
 * and needsReload is true until the SDK holds a ready ad.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.rewardvideo.api.ATRewardVideoAd;

import java.util.HashMap;

import kotlin.Unit;

import adview.NativeAdView2;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import adcache.AdCacheHolder;
import core.AppContext;

public final class AnyThinkRewardedAdapter extends AdAdapter2 {
    @Nullable
    public ATRewardVideoAd rewardVideoAd;
    /**
     * Replaced on every load call and used as the key into the shared loaded-placements set.
     */
    @NotNull
    public String placementId = "";
    /**
     * Read by AnyThinkRewardListener as the second price fallback; this class never assigns it, so
     * it stays 0.0 unless set elsewhere.
     */
    public double fallbackPrice;

    /**
     * The listener is detached before the reference is dropped so late SDK callbacks no longer
     * reach this adapter.
     */
    @Override
    public void destroy() {
        ATRewardVideoAd aTRewardVideoAd = this.rewardVideoAd;
        if (aTRewardVideoAd != null) {
            aTRewardVideoAd.setAdListener(null);
        }
        this.rewardVideoAd = null;
    }

    @Override
    public void load(@NotNull String str, @NotNull HashMap hashMap) {
        Context context;
        this.placementId = str;
        Unit unit = null;
        // Without an application context no SDK object is created or loaded, unit stays null and
        // failure -10008 is reported.
        if ((context = AppContext.getContext()) != null) {
            ATRewardVideoAd aTRewardVideoAd = this.rewardVideoAd;
            // The first load builds the SDK object and both listeners; later loads reuse that
            // object and skip listener setup.
            if (aTRewardVideoAd == null) {
                this.rewardVideoAd = new ATRewardVideoAd(context, this.placementId);
                ATRewardVideoAd aTRewardVideoAd2 = this.rewardVideoAd;
                // Freeing the placement here keeps the listener's twice-loaded check from
                // rejecting the load about to start.
                if (!aTRewardVideoAd2.isAdReady()) {
                    if (AdCacheHolder.adSdkInitializer == null) {
                        AdCacheHolder.adSdkInitializer = new AdSdkInitializer();
                    }
                    Object tracker = AdCacheHolder.adSdkInitializer;
                    if (tracker instanceof AdSdkInitializer) {
                        ((AdSdkInitializer) tracker).loadedPlacements.remove(this.placementId);
                    }
                }
                ATRewardVideoAd aTRewardVideoAd3 = this.rewardVideoAd;
                if (aTRewardVideoAd3 != null) {
                    aTRewardVideoAd3.setAdSourceStatusListener(new RewardVideoBiddingListener(this, str));
                }
                ATRewardVideoAd aTRewardVideoAd4 = this.rewardVideoAd;
                if (aTRewardVideoAd4 != null) {
                    aTRewardVideoAd4.setAdListener(new AnyThinkRewardListener(this, str));
                }
            } else if (!aTRewardVideoAd.isAdReady()) {
                if (AdCacheHolder.adSdkInitializer == null) {
                    AdCacheHolder.adSdkInitializer = new AdSdkInitializer();
                }
                Object tracker = AdCacheHolder.adSdkInitializer;
                if (tracker instanceof AdSdkInitializer) {
                    ((AdSdkInitializer) tracker).loadedPlacements.remove(this.placementId);
                }
            }
            ATRewardVideoAd aTRewardVideoAd5 = this.rewardVideoAd;
            if (aTRewardVideoAd5 != null) {
                aTRewardVideoAd5.load();
                unit = Unit.INSTANCE;
            }
        }
        // unit becomes non-null only after load() is called, so it serves as a flag that loading
        // actually started.
        if (unit == null) {
            onLoadFailed(-10008, "ERROR_LOAD_NULL");
        }
    }

    /**
     * Marks the ad not ready and frees the placement in the shared set so the next load is
     * accepted.
     */
    @Override
    public void onConsumed() {
        notifyUnReady();
        if (AdCacheHolder.adSdkInitializer == null) {
            AdCacheHolder.adSdkInitializer = new AdSdkInitializer();
        }
        Object tracker = AdCacheHolder.adSdkInitializer;
        if (tracker instanceof AdSdkInitializer) {
            ((AdSdkInitializer) tracker).loadedPlacements.remove(this.placementId);
        }
    }

    /**
     * True when there is no SDK object or it reports no ready ad; after destroy it is therefore
     * always true.
     */
    @Override
    public boolean needsReload() {
        ATRewardVideoAd aTRewardVideoAd = this.rewardVideoAd;
        if (aTRewardVideoAd == null || !aTRewardVideoAd.isAdReady()) {
            return true;
        }
        return false;
    }

    /**
     * Both show paths return false, so neither method displays this adapter.
     */
    @Override
    public boolean show(@NotNull ViewGroup viewGroup, @NotNull NativeAdView2 nativeAdView2) {
        return false;
    }

    @Override
    public boolean showActivity(@NotNull Activity activity) {
        return false;
    }

    public AnyThinkRewardedAdapter(@NotNull AdListenerProxy adapterEventListenerEx) {
        super(adapterEventListenerEx);
    }
}
