package app.ads2;

import org.jetbrains.annotations.NotNull;

import adinfo.AdSourceInfo;

/**
 * Produces BannerLoader sessions for AdTypes.nativePool. Each createUnit returns a new loader.
 */
public final class AdSourceFactory2 extends AuctionManager<BannerLoader> {
    public AdSourceFactory2(@NotNull String str) {
        super(str, AdTypes.nativePool);
    }

    @Override
    public final AdSession createUnit(AdSourceInfo adSlot, double d, TaskTracker manager) {
        return new BannerLoader(adSlot, d, manager);
    }
}
