package app.ads2;

import org.jetbrains.annotations.NotNull;

import admodel.AdSlot;

/**
 * Produces BannerLoader sessions for AdTypes.typeB. Each createSession returns a new loader.
 */
public final class AdSourceFactory2 extends AdSourceFactoryBase<BannerLoader> {
    public AdSourceFactory2(@NotNull String str) {
        super(str, AdTypes.typeB);
    }

    @Override
    public final AdSession createSession(AdSlot adSlot, double d, AdManager manager) {
        return new BannerLoader(adSlot, d, manager);
    }
}
