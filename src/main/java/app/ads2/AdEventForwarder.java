/*
 * Adapts AdEventListener callbacks onto a single BannerLoader, relaying each event to one loader
 * method and writing the network firm id straight into the loader's shared report object. Every
 * callback is a one-line relay except onAdReady, which finishes bidding and then may re-push the
 * stored revenue depending on the report's ad source.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public final class AdEventForwarder implements AdEventListener {
    public final BannerLoader loader;

    public AdEventForwarder(BannerLoader bannerLoader) {
        this.loader = bannerLoader;
    }

    @Override
    public final void onAdClicked2() {
        this.loader.onSuccess();
    }

    @Override
    public final void onPriceReady(double d) {
        this.loader.onBidReceived(d);
    }

    @Override
    public final void onAdShown() {
        this.loader.onClose();
    }

    @Override
    public final void onNetworkFirmId(int i) {
        // Written directly into the loader's report rather than through a loader method, so later
        // logic reading report.networkFirmId sees the latest value.
        this.loader.report.networkFirmId = i;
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
    public final void onAdClosed() {
        this.loader.onClick();
    }

    /**
     * An impression ends bidding. For network 11, the reported price is pushed again through
     * onPriceUpdated.
     */
    @Override
    public final void onAdReady() {
        BannerLoader bannerLoader = this.loader;
        // Bidding is finished for every network before the source check; the re-push for source 11
        // reuses the revenue already held in the report, not a new price.
        bannerLoader.finishBidding();
        if (bannerLoader.report.adSource == 11) {
            bannerLoader.onPriceUpdated(bannerLoader.report.revenue);
        }
    }

    @Override
    public final void onBidResult(@NotNull PriceInfo priceInfo) {
        this.loader.applyResult(priceInfo);
    }

    @Override
    public final void onRewardEarned() {
        this.loader.finishTask();
    }

    @Override
    public final void onBidPriceUpdated(double d) {
        this.loader.updatePrice(d);
    }

    @Override
    public final void onBidFailed() {
        this.loader.markReady();
    }

    @Override
    public final void setPrice(double d) {
        this.loader.onBidFilled(d);
    }

    @Override
    public final void onToponCustomUnReady() {
        this.loader.notifyUnready();
    }
}
