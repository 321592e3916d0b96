/*
 * Loads a Facebook Audience Network rewarded video with a bid payload taken from the load
 * parameters, and relays the SDK's callbacks through the inner listener to the adapter's events.
 * Each load replaces videoAd with a new object, destroy releases it, and needsReload is true only
 * when no object exists.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.HashMap;

import adview.NativeAdView2;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import core.AppContext;

public final class FacebookRewardedAdapter extends AdAdapter2 {

    @Nullable
    public RewardedVideoAd videoAd;

    @Override
    public void load(@NotNull String str, @NotNull HashMap hashMap) {
        Context context = AppContext.getContext();
        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(context, str);
        this.videoAd = rewardedVideoAd;
        // The bid string is String.valueOf of the map entry, so a missing key becomes "null"; any
        // exception while building or loading is reported as failure -10007.
        try {
            rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withBid(String.valueOf(hashMap.get("jNNiZNcT"))).withAdListener(new FacebookAdListener()).withFailOnCacheFailureEnabled(true).build());
        } catch (Throwable unused) {
            onLoadFailed(-10007, "ERROR_LOAD_EXCEPTION");
        }
    }

    @Override
    public void destroy() {
        RewardedVideoAd rewardedVideoAd = this.videoAd;
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
        this.videoAd = null;
    }

    /**
     * Nothing is released after use and videoAd is kept, so needsReload stays false after
     * consumption.
     */
    @Override
    public void onConsumed() {
    }

    @Override
    public boolean needsReload() {
        return this.videoAd == null;
    }

    public FacebookRewardedAdapter(@NotNull AdListenerProxy adapterEventListenerEx) {
        super(adapterEventListenerEx);
    }

    /**
     * Both show methods return false, so this adapter cannot be displayed through them.
     */
    @Override
    public boolean show(@NotNull ViewGroup container, @NotNull NativeAdView2 callback) {
        return false;
    }

    @Override
    public boolean showActivity(@NotNull Activity activity) {
        return false;
    }

    /**
     * Being an inner class, each callback reaches the adapter that built it; error codes and
     * messages are passed on unchanged.
     */
    public final class FacebookAdListener implements RewardedVideoAdListener {
        @Override
        public void onAdClicked(@NotNull Ad ad) {
            FacebookRewardedAdapter.this.onAdReady();
        }

        @Override
        public void onAdLoaded(@NotNull Ad ad) {
            FacebookRewardedAdapter.this.onAdShown();
        }

        @Override
        public void onLoggingImpression(@NotNull Ad ad) {
            FacebookRewardedAdapter.this.onAdClicked2();
        }

        @Override
        public void onError(@NotNull Ad ad, @NotNull AdError adError) {
            FacebookRewardedAdapter.this.onLoadFailed(adError.getErrorCode(), adError.getErrorMessage());
        }

        @Override
        public void onRewardedVideoClosed() {
            FacebookRewardedAdapter.this.onAdClosed();
        }

        @Override
        public void onRewardedVideoCompleted() {
            FacebookRewardedAdapter.this.onRewardEarned();
        }
    }
}
