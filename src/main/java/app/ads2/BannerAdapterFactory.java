package app.ads2;

import org.jetbrains.annotations.NotNull;

import adinfo.AdSourceInfo;

/**
 * Factory for interstitialPool placements. Every session it creates is a NativeAdWrapper, whatever the source
 * info says.
 */
public final class BannerAdapterFactory extends AuctionManager<NativeAdWrapper>  {
    public BannerAdapterFactory(@NotNull String placement) {
        super( placement, AdTypes.interstitialPool);
    }

    @Override // app.ads2.AuctionManager
    public final AdSession createUnit(AdSourceInfo adInfo, double priority, TaskTracker delegate) {
        return new NativeAdWrapper(adInfo, priority, delegate);
    }
}
