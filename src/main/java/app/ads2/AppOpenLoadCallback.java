/*
 * Receives the app-open load result and writes it into the AppOpenController. On success it stores
 * the ad and its source id, settles the price to report from the controller's bid and PriceCache,
 * sets the network firm id from the source id, and finishes with onAdShown. On failure it records
 * a metric when a bid exists, then forwards the error.
 */
package app.ads2;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.jetbrains.annotations.NotNull;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final String adUnitId;
    public final AppOpenController controller;

    public AppOpenLoadCallback(AppOpenController appOpenController, String str) {
        this.adUnitId = str;
        this.controller = appOpenController;
    }

    @Override
    public final void onAdFailedToLoad(@NotNull LoadAdError loadAdError) {
        double d = this.controller.bidPrice;
        // The 1e-9 threshold filters out the unset value -1.0 and a zero bid.
        if (d > 1.0E-9d) {
            MetricStore.recordTiming(d, this.adUnitId);
        }
        this.controller.onLoadFailed(loadAdError.getCode(), loadAdError.getMessage());
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        String adSourceId;
        ResponseInfo responseInfo;
        AdapterResponseInfo loadedAdapterResponseInfo;
        this.controller.appOpenAd = ad;
        double d = 0.0d;
        // Any missing link in the response chain leaves an empty source id.
        if (ad == null || (responseInfo = ad.getResponseInfo()) == null || (loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo()) == null || (adSourceId = loadedAdapterResponseInfo.getAdSourceId()) == null) {
            adSourceId = "";
        }
        this.controller.adSourceId = adSourceId;
        double cachedPrice = PriceCache.getPrice(this.adUnitId);
        double d2 = this.controller.bidPrice;
        if (d2 > 1.0E-9d) {
            MetricStore.recordGauge(d2, this.adUnitId);
            // Examples: 87.3 gives 80, 45 gives 45, 30 gives 28, 10 gives 9, 7.8 gives 7 and 3.7
            // gives 3.5.
            double d3 = this.controller.bidPrice;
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
            // Bids under 0.5 round down to 0, so 0.3 ends as 0.01.
            if (d < 0.01d) {
                d = 0.01d;
            }
            this.controller.reportedPrice = d;
            // setPrice gets the larger of the raw bid and the cached price; the rounded value only
            // goes to reportedPrice.
            if (d3 > cachedPrice) {
                this.controller.setPrice(d3);
            } else {
                this.controller.setPrice(cachedPrice);
            }
        } else if (cachedPrice > 1.0E-9d) {
            // With no bid the cached price is used on its own; when neither is positive, setPrice
            // is never called.
            this.controller.setPrice(cachedPrice);
        }
        this.controller.onNetworkFirmId(AdMobUtils.networkFirmIdOf(this.controller.adSourceId));
        this.controller.onAdShown();
    }
}
