package app.callbacks;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;

import app.ads2.AdMobUtils;
import app.ads2.MetricStore;
import app.ads2.NativeAdPresenter2;
import app.ads2.PriceCache;

/**
 * Takes a loaded AdMob native ad for its presenter: stores it and its source, prices it like the
 * other AdMob formats, and reports the load.
 */
public final class NativeAdLoadedCallback implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdPresenter2 presenter;
    public final String adUnitId;

    public NativeAdLoadedCallback(NativeAdPresenter2 presenter, String adUnitId) {
        this.presenter = presenter;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        NativeAdPresenter2 target = this.presenter;
        target.nativeAd = ad;
        String adSourceId = null;
        ResponseInfo responseInfo = ad != null ? ad.getResponseInfo() : null;
        AdapterResponseInfo loaded = responseInfo != null ? responseInfo.getLoadedAdapterResponseInfo() : null;
        if (loaded != null) {
            adSourceId = loaded.getAdSourceId();
        }
        target.adSourceId = adSourceId == null ? "" : adSourceId;
        double cachedPrice = PriceCache.getPrice(this.adUnitId);
        double bid = target.revenue;
        // A bid above 1e-9 is recorded and the higher of it and the cached price is set;
        // without a bid a cached price above 1e-9 is set.
        if (bid > 1e-9) {
            MetricStore.recordGauge(bid, this.adUnitId);
            target.setPrice(Math.max(bid, cachedPrice));
        } else if (cachedPrice > 1e-9) {
            target.setPrice(cachedPrice);
        }
        target.onNetworkFirmId(AdMobUtils.networkFirmIdOf(target.adSourceId));
        target.onAdShown();
    }
}
