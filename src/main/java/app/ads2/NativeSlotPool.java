/*
 * Singleton slot pool for format id 3 that creates an AdSourceFactory2 for each placement
 * configured with that format.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public final class NativeSlotPool extends AdSlotPool {

    @NotNull
    public static final NativeSlotPool INSTANCE = new NativeSlotPool();

    @Override
    public final AdAdapter createSlot(String placementId) {
        return new AdSourceFactory2(placementId);
    }

    public NativeSlotPool() {
        super(3);
    }
}
