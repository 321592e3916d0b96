/*
 * Auction manager over AdTypes.bannerPool that builds a NativeBannerLoader for each source, bid
 * price and task tracker the auction asks for.
 */
package app.ads2;

import adinfo.AdSourceInfo;

import org.jetbrains.annotations.NotNull;

public final class PrimaryWaterfall extends AuctionManager<NativeBannerLoader> {
    public PrimaryWaterfall(@NotNull String placementId) {
        super(placementId, AdTypes.bannerPool);
    }

    @Override
    public final AdSession createUnit(AdSourceInfo source, double bidPrice,
                                         TaskTracker lifecycle) {
        return new NativeBannerLoader(source, bidPrice, lifecycle);
    }
}
