package app.ads2;

import org.jetbrains.annotations.NotNull;

import zc.AdSourceInfo;

/**
 * Task bound to the banner pool. Each source it loads becomes a WaterfallUnitLoader carrying its
 * estimated eCPM.
 */
public final class NativeWaterfallTask extends AdSourceFactoryBase<WaterfallUnitLoader> {
    public NativeWaterfallTask(@NotNull String tag) {
        super(tag, AdTypes.bannerType);
    }

    @Override
    public AdSession createItem(AdSourceInfo unit, double estimatedECPM, TaskTracker token) {
        return new WaterfallUnitLoader(unit, estimatedECPM, token);
    }
}
