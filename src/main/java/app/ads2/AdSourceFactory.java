/*
 * Slot pool that builds a PrimaryWaterfall for each placement id it is asked for; the shared
 * instance is created eagerly when the class loads.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public final class AdSourceFactory extends AdSlotPool {

    @NotNull
    public static final AdSourceFactory instance = new AdSourceFactory();

    public AdSourceFactory() {
        super(1);
    }

    @Override
    public AdAdapter createSlot(String placementId) {
        return new PrimaryWaterfall(placementId);
    }
}
