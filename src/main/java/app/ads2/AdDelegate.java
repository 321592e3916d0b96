package app.ads2;

import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;

import adcache.AdCacheHolder;
import admodel.AdInfo;

/**
 * Forwards each ad event to the wrapped object, which every callback casts to NativeAdWrapper; a
 * wrapper of any other type makes those callbacks throw ClassCastException.
 */
public final class AdDelegate implements AdEventListener {
    public final Object wrapper;

    public AdDelegate(Object o) {
        wrapper = o;
    }

    @Override
    public void onStart() {
        ((NativeAdWrapper) wrapper).onStart();
    }

    @Override
    public void onToponCustomUnReady() {
        ((NativeAdWrapper) wrapper).needsReloadMark();
    }

    @Override
    public void onPriceReady(double p) {
        ((NativeAdWrapper) wrapper).onPrice(p);
    }

    @Override
    public void onBidPriceUpdated(double price) {
        ((NativeAdWrapper) wrapper).onPriceUpdated(price);
    }

    @Override
    public void onBidResult(@NotNull ImpressionInfo info) {
        ((NativeAdWrapper) wrapper).applyResult(info);
    }

    @Override
    public void setPrice(double price) {
        ((NativeAdWrapper) wrapper).onBidFilled(price);
    }

    @Override
    public void onLoadFailed(int i, String message) {
        ((NativeAdWrapper) wrapper).onFailed(i, message);
    }

    @Override
    public void onShowFailed(int code, String message) {
        ((NativeAdWrapper) wrapper).onError(code, message);
    }

    @Override
    public void onAdReady() {
        Object target = this.wrapper;
        ((NativeAdWrapper) target).markReady();

        // Platform 11 takes its own info.price as its price. This runs after markReady, so the
        // ready state is already set when setPrice sees it.
        if (((NativeAdWrapper) target).info.platform == 11) {
            NativeAdWrapper nativeAdWrapper = (NativeAdWrapper) target;
            nativeAdWrapper.setPrice(nativeAdWrapper.info.price);
        }
    }

    @Override
    public void onAdShown() {
        NativeAdWrapper target = (NativeAdWrapper) this.wrapper;
        target.onShow();
        // Records the show, then hands jp.e_2.b a DestroyContinuation that calls destroy() on this
        // same wrapper. The wrapper should not be reused after it is shown.
        jp.e_2.b(jp.e1_2.n, op.t_2.a, 0, new DestroyContinuation(target, null), 2);
    }

    @Override
    public void onAdClicked2() {
        ((NativeAdWrapper) wrapper).onClick();
    }

    /**
     * The reward value overwrites info.networkId, and nothing else is notified.
     */
    @Override
    public void onRewarded(int i) {
        ((NativeAdWrapper) wrapper).info.networkId = i;
    }

    @Override
    public void onAdClosed() {
        ((NativeAdWrapper) wrapper).onClose();
    }

    @Override
    public void onAdEnd() {
        ((NativeAdWrapper) wrapper).onEnd();
    }

    /**
     * Here the wrapper is cast to AdConfig3, not NativeAdWrapper, so one instance cannot serve
     * both this method and the event callbacks.
     */
    public void onReadyWithPrice(AdInfo info, AdInfo priceInfo, BidRequest request) {
        AdConfig3 config = (AdConfig3) wrapper;
        // An empty placement id ends the call without pinging anything.
        if (TextUtils.isEmpty(config.getPlacementId())) return;

        if (info == null) {
            UrlPinger.ping(config.getPlacementId());
            return;
        }

        // pick the source for the ad's platform, creating it on first use
        AdSource source = null;
        // Only platforms 4, 11 and 26 map to a source. Each source is created once in
        // AdCacheHolder and shared. Any other platform leaves source null and pings the bare
        // placement id.
        switch (info.platform) {
            case 4:
                if (AdCacheHolder.adMobSource == null) AdCacheHolder.adMobSource = new AdMobSource();
                source = AdCacheHolder.adMobSource;
                break;
            case 11:
                if (AdCacheHolder.fixedPriceSource == null) AdCacheHolder.fixedPriceSource = new FixedPriceSource();
                source = AdCacheHolder.fixedPriceSource;
                break;
            case 26:
                if (AdCacheHolder.interstitialCache == null) AdCacheHolder.interstitialCache = new AdSdkInitializer();
                source = AdCacheHolder.interstitialCache;
                break;
        }
        if (source == null) {
            UrlPinger.ping(config.getPlacementId());
        }
        else {
            // Uses priceInfo's price when present, otherwise info.price plus 0.2 (1.5 becomes
            // 1.7).
            double price = priceInfo != null ? priceInfo.price : info.price + 0.2;
            String url = source.createAd(config.getPlacementId(), price, request);

            // An empty URL is not pinged, and AdSdkInitializer.createAd always returns one.
            if (url.length() > 0) {
                UrlPinger.ping(url);
            }
        }
    }
}
