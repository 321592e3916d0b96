/*
 * Auction manager tied to the shared appOpenPool that builds one WaterfallUnitLoader per ad
 * source, passing along the estimated eCPM and the task's tracker token.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

import adinfo.AdSourceInfo;

public final class NativeWaterfallTask extends AuctionManager<WaterfallUnitLoader> {
    public NativeWaterfallTask(@NotNull String tag) {
        super(tag, AdTypes.appOpenPool);
    }

    @Override
    public AdSession createUnit(AdSourceInfo unit, double estimatedECPM, TaskTracker token) {
        return new WaterfallUnitLoader(unit, estimatedECPM, token);
    }
}
