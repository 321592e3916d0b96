/*
 * Single shared AdSlotPool built with 5, whose createSlot makes a NativeWaterfallTask for each
 * given string.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public final class RewardedFactory extends AdSlotPool {
    @NotNull
    public static final RewardedFactory instance = new RewardedFactory();

    public RewardedFactory() {
        super(5);
    }

    @Override
    public final AdAdapter createSlot(String str) {
        return new NativeWaterfallTask(str);
    }
}
