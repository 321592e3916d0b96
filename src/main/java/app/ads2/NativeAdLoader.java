/*
 * AdFactory of WaterfallUnitLoader built with RewardedFactory.instance and AdTypes.appOpenPool; on
 * a load failure it logs the inherited placement, the failed id and code 5.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public final class NativeAdLoader
        extends AdFactory<WaterfallUnitLoader> {
    public NativeAdLoader() {
        // The no-argument form uses an empty placement id.
        this("");
    }

    @Override
    public final void onLoadFailed(@NotNull String placementId) {
        AdUtils.logEvent(placement, placementId, 5);
    }

    public NativeAdLoader(@NotNull String placementId) {
        super(placementId, RewardedFactory.instance, AdTypes.appOpenPool);
    }
}
