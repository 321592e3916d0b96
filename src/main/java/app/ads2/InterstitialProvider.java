/*
 * Ad factory typed on BannerLoader and backed by NativeSlotPool and AdTypes.nativePool; load
 * failures are logged for the placement with 3 as the last argument.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public final class InterstitialProvider extends AdFactory<BannerLoader> {
    public InterstitialProvider(@NotNull String str) {
        super(str, NativeSlotPool.INSTANCE, AdTypes.nativePool);
    }

    @Override
    public final void onLoadFailed(@NotNull String str) {
        AdUtils.logEvent(this.placement, str, 3);
    }

    public InterstitialProvider() {
        this("");
    }
}
