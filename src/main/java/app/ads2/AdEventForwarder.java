package app.ads2;

import org.jetbrains.annotations.NotNull;

/**
 * Relays adapter events to a BannerLoader, translating each event into the matching loader method.
 */
public final class AdEventForwarder implements AdEventListener {
    public final BannerLoader loader;

    public AdEventForwarder(BannerLoader bannerLoader) {
        this.loader = bannerLoader;
    }

    @Override
    public final void onAdLoaded() {
        this.loader.onLoaded();
    }

    @Override
    public final void updatePrice(double d) {
        this.loader.onPriceChanged(d);
    }

    @Override
    public final void onAdClosed() {
        this.loader.onClosed();
    }

    @Override
    public final void setNetworkId(int i) {
        // Writes directly into the loader's report instead of calling a loader method.
        this.loader.report.networkId = i;
    }

    @Override
    public final void onLoadFailed(int i, String str) {
        this.loader.onFailed(i, str);
    }

    @Override
    public final void onShowFailed(int i, String str) {
        this.loader.onError(i, str);
    }

    @Override
    public final void onAdShown() {
        this.loader.onShown();
    }

    /**
     * A click ends bidding. For source type 11, the reported price is pushed again through
     * onPriceUpdated.
     */
    @Override
    public final void onAdClicked() {
        BannerLoader bannerLoader = this.loader;
        bannerLoader.finishBidding();
        if (bannerLoader.report.sourceType == 11) {
            bannerLoader.onPriceUpdated(bannerLoader.report.price);
        }
    }

    @Override
    public final void onBidResult(@NotNull PriceInfo priceInfo) {
        this.loader.applyResult(priceInfo);
    }

    @Override
    public final void onAdEnd() {
        this.loader.onEnded();
    }

    @Override
    public final void setEcpm(double d) {
        this.loader.applyEcpm(d);
    }

    @Override
    public final void onRewarded() {
        this.loader.onRewarded();
    }

    @Override
    public final void setEstimatedPrice(double d) {
        this.loader.applyEstimatedPrice(d);
    }

    @Override
    public final void onToponCustomUnReady() {
        this.loader.notifyUnready();
    }
}
