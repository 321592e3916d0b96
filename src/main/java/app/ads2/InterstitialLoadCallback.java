/*
 * Turns the interstitial load result into state on the InterstitialAdLoader. A loaded ad is stored
 * along with its source id in unitName. The price is settled from priceValue and PriceCache, a
 * rounded copy is kept in fallbackPrice, and the network firm id is derived from unitName before
 * onAdShown ends the sequence. A failed load records a timing metric only when a bid exists, then
 * forwards the error.
 */
package app.ads2;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.jetbrains.annotations.NotNull;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final String adUnitId;
    public final InterstitialAdLoader controller;

    public InterstitialLoadCallback(InterstitialAdLoader interstitialAdLoader, String str) {
        this.adUnitId = str;
        this.controller = interstitialAdLoader;
    }

    @Override
    public final void onAdFailedToLoad(@NotNull LoadAdError loadAdError) {
        double d = this.controller.priceValue;
        // Values at or below 1e-9 count as no bid, so negative and zero prices skip the metric.
        if (d > 1.0E-9d) {
            MetricStore.recordTiming(d, this.adUnitId);
        }
        this.controller.onLoadFailed(loadAdError.getCode(), loadAdError.getMessage());
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        String adSourceId;
        ResponseInfo responseInfo;
        AdapterResponseInfo loadedAdapterResponseInfo;
        this.controller.interstitialAd = ad;
        double d = 0.0d;
        // A null ad, or any null step down to the adapter's source id, gives an empty string.
        if (ad == null || (responseInfo = ad.getResponseInfo()) == null || (loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo()) == null || (adSourceId = loadedAdapterResponseInfo.getAdSourceId()) == null) {
            adSourceId = "";
        }
        this.controller.unitName = adSourceId;
        double cachedPrice = PriceCache.getPrice(this.adUnitId);
        double d2 = this.controller.priceValue;
        if (d2 > 1.0E-9d) {
            MetricStore.recordGauge(d2, this.adUnitId);
            // Examples: 95 gives 90, 42 gives 40, 25 gives 24, 13 gives 12, 6.9 gives 6 and 4.2
            // gives 4.0.
            double d3 = this.controller.priceValue;
            // Round the bid down to a price step that grows with the bid
            if (d3 >= 80.0d) {
                d = (int) (d3 / 10) * 10;
            } else if (d3 >= 40.0d) {
                d = (int) (d3 / 5) * 5;
            } else if (d3 >= 24.0d) {
                d = (int) (d3 / 4) * 4;
            } else if (d3 >= 9.0d) {
                d = (int) (d3 / 3) * 3;
            } else if (d3 >= 5.0d) {
                d = (int) d3;
            } else {
                d = 0.5d * ((double) ((int) (d3 / 0.5d)));
            }
            // Only bids below 0.5 can round to 0, and this floor lifts them to 0.01.
            if (d < 0.01d) {
                d = 0.01d;
            }
            this.controller.fallbackPrice = d;
            // The larger of the raw bid and the cached price is passed on, never the rounded
            // value.
            if (d3 > cachedPrice) {
                this.controller.setPrice(d3);
            } else {
                this.controller.setPrice(cachedPrice);
            }
        } else if (cachedPrice > 1.0E-9d) {
            this.controller.setPrice(cachedPrice);
        }
        this.controller.onNetworkFirmId(AdMobUtils.networkFirmIdOf(this.controller.unitName));
        this.controller.onAdShown();
    }
}
