/*
 * Singleton slot pool for format id 2 that creates a BannerAdapterFactory for each placement
 * configured with that format.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public final class InterstitialSlotPool extends AdSlotPool {
    @NotNull
    public final static InterstitialSlotPool INSTANCE = new InterstitialSlotPool();

    @Override
    public final AdAdapter createSlot(String placementId) {
        return new BannerAdapterFactory(placementId);
    }

    public InterstitialSlotPool() {
        super(2);
    }
}
