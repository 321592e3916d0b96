/*
 * Single shared AdSlotPool built with 4, whose createSlot makes a RewardedAdTask for each given
 * string.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public final class Format4Factory extends AdSlotPool {
    @NotNull
    public static final Format4Factory instance = new Format4Factory();

    public Format4Factory() {
        super(4);
    }

    @Override
    public final AdAdapter createSlot(String str) {
        return new RewardedAdTask(str);
    }
}
