/*
 * Receives the AdMob result of one rewarded load and feeds it to the RewardedAdSource. On failure
 * it records the map price in MetricStore when one is set, then passes the error code and message
 * on. On success it stores the ad and its adapter source id and chooses a price from the map price
 * and the one PriceCache holds for the unit. It then reports the network id and calls onAdShown.
 */
package app.ads2;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.jetbrains.annotations.NotNull;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final String adUnitId;
    public final RewardedAdSource source;

    public RewardedLoadCallback(RewardedAdSource rewardedAdSource, String str) {
        this.adUnitId = str;
        this.source = rewardedAdSource;
    }

    @Override
    public void onAdFailedToLoad(@NotNull LoadAdError loadAdError) {
        RewardedAdSource target = this.source;

        // The 1e-9 threshold treats zero, the -1 default and tiny values as no price.
        if(target.price > 1e-9) {
            MetricStore.recordTiming(target.price, this.adUnitId);
        }

        int code = loadAdError.getCode();
        String message = loadAdError.getMessage();

        target.onLoadFailed(code, message);
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        RewardedAdSource target = this.source;

        target.rewardedAd = rewardedAd;
        String adSourceId = null;
        ResponseInfo responseInfo = rewardedAd != null ? rewardedAd.getResponseInfo() : null;
        AdapterResponseInfo loadedAdapterResponseInfo = responseInfo != null ? responseInfo.getLoadedAdapterResponseInfo() : null;
        if (loadedAdapterResponseInfo != null) adSourceId = loadedAdapterResponseInfo.getAdSourceId();
        // The source id falls back to an empty string when the ad, its response or the loaded
        // adapter info is missing.
        if (adSourceId == null) adSourceId = "";

        target.adSourceId = adSourceId;

        final String str2 = this.adUnitId;
        double f = PriceCache.getPrice(str2);

        if(target.price > 1e-9) {
            MetricStore.recordGauge(target.price, str2);

            // The higher price wins: a map price of 2.5 against a cached 3.0 sets 3.0. With no map
            // price, the cached price is used only when it is positive; with neither, no price is
            // set.
            if(target.price > f) {
                target.setPrice(target.price);
            } else {
                target.setPrice(f);
            }
        }
        else if(f > 1e-9) {
            target.setPrice(f);
        }

        target.onNetworkFirmId(AdMobUtils.networkFirmIdOf(target.adSourceId));
        // Called last, after the ad, source id, price and network id are stored.
        target.onAdShown();
    }
}
