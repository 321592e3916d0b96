/*
 * Ad factory typed on NativeAdWrapper and backed by InterstitialSlotPool and
 * AdTypes.interstitialPool; failures are logged for the placement with 2 as the last argument, and
 * the no-argument constructor uses an empty placement.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public final class NativeAdProvider extends AdFactory<NativeAdWrapper> {
    public NativeAdProvider() {
        this("");
    }

    @Override
    public final void onLoadFailed(@NotNull String str) {
        AdUtils.logEvent(this.placement, str, 2);
    }

    public NativeAdProvider(@NotNull String str) {
        super(str, InterstitialSlotPool.INSTANCE, AdTypes.interstitialPool);
    }
}
