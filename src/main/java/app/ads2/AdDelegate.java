/*
 * Forwards each ad event callback to a wrapped object, cast to NativeAdWrapper, so that an ad
 * source's load, price, show and click events update that wrapper and its report. Which wrapper
 * method each callback reaches is fixed by its body, not by matching names, so follow each method
 * rather than its name. onReadyWithPrice instead treats the wrapped object as an AdConfig3. It
 * picks a shared source from AdCacheHolder by platform id and pings the URL that source builds, or
 * pings the bare placement id when no source applies.
 */
package app.ads2;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;

import adcache.AdCacheHolder;
import adinfo.AdInfo;

public final class AdDelegate implements AdEventListener {
    /**
     * Held as Object and cast on each call. onReadyWithPrice needs an AdConfig3, every other
     * callback needs a NativeAdWrapper, and the wrong type throws ClassCastException at that call.
     */
    public final Object wrapper;

    public AdDelegate(Object o) {
        wrapper = o;
    }

    @Override
    public void onBidFailed() {
        ((NativeAdWrapper) wrapper).markReady();
    }

    @Override
    public void onToponCustomUnReady() {
        ((NativeAdWrapper) wrapper).notifyUnready();
    }

    @Override
    public void onPriceReady(double p) {
        ((NativeAdWrapper) wrapper).onBidReceived(p);
    }

    @Override
    public void onBidPriceUpdated(double price) {
        ((NativeAdWrapper) wrapper).updatePrice(price);
    }

    @Override
    public void onBidResult(@NotNull PriceInfo info) {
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
        ((NativeAdWrapper) target).finishBidding();

        // Network 11 reports its own price as the revenue. This runs after finishBidding, so the
        // show is already recorded when onPriceUpdated sees it.
        if (((NativeAdWrapper) target).report.adSource == 11) {
            NativeAdWrapper nativeAdWrapper = (NativeAdWrapper) target;
            nativeAdWrapper.onPriceUpdated(nativeAdWrapper.report.revenue);
        }
    }

    @Override
    public void onAdShown() {
        NativeAdWrapper target = (NativeAdWrapper) this.wrapper;
        target.onClose();
        // Records the close, then launches a DestroyContinuation that calls destroy() on this
        // same wrapper. The wrapper should not be reused after it is closed.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new DestroyContinuation(target, null));
    }

    @Override
    public void onAdClicked2() {
        ((NativeAdWrapper) wrapper).onSuccess();
    }

    /**
     * The network id overwrites report.networkFirmId, and nothing else is notified.
     */
    @Override
    public void onNetworkFirmId(int i) {
        ((NativeAdWrapper) wrapper).report.networkFirmId = i;
    }

    @Override
    public void onAdClosed() {
        ((NativeAdWrapper) wrapper).onClick();
    }

    @Override
    public void onRewardEarned() {
        ((NativeAdWrapper) wrapper).finishTask();
    }

    public void onReadyWithPrice(AdInfo info, AdInfo priceInfo, BidRequest request) {
        AdConfig3 config = (AdConfig3) wrapper;
        // TextUtils.isEmpty also covers null. An empty or null placement id ends the call with no
        // ping, since every later branch uses it.
        if (TextUtils.isEmpty(config.getPlacementId())) return;

        // Without ad info there is no platform to choose, so only the placement id is pinged.
        if (info == null) {
            UrlPinger.ping(config.getPlacementId());
            return;
        }

        // pick the source for the ad's platform, creating it on first use
        AdSource source = null;
        // Platform ids other than 4, 11 and 26 leave source null and fall through to the ping
        // below. Each branch stores its instance in AdCacheHolder, so later calls reuse the same
        // object.
        switch (info.adSource) {
            case 4:
                if (AdCacheHolder.emptyPlacementAdapter == null) AdCacheHolder.emptyPlacementAdapter = new EmptyPlacementAdapter();
                source = AdCacheHolder.emptyPlacementAdapter;
                break;
            case 11:
                if (AdCacheHolder.facebookBidder == null) AdCacheHolder.facebookBidder = new FacebookBidder();
                source = AdCacheHolder.facebookBidder;
                break;
            case 26:
                if (AdCacheHolder.adSdkInitializer == null) AdCacheHolder.adSdkInitializer = new AdSdkInitializer();
                source = AdCacheHolder.adSdkInitializer;
                break;
        }
        if (source == null) {
            UrlPinger.ping(config.getPlacementId());
        }
        else {
            // Uses priceInfo's revenue when present, otherwise info.revenue plus 0.2 (1.5 becomes
            // 1.7).
            double price = priceInfo != null ? priceInfo.revenue : info.revenue + 0.2;
            // createAd may return an empty string, as AdSdkInitializer always does, and then
            // nothing is pinged. The length check needs a non-null result.
            String url = source.createAd(config.getPlacementId(), price, request);

            if (url.length() > 0) {
                UrlPinger.ping(url);
            }
        }
    }
}
