package app.ads2;

import org.jetbrains.annotations.NotNull;

import zc.AdSourceInfo;

/**
 * Task bound to the rewarded pool. Each source becomes a RewardedAdWaterfall carrying its
 * estimated price.
 */
public final class RewardedAdTask extends AdSourceFactoryBase<RewardedAdWaterfall> {

    public RewardedAdTask(@NotNull String str) {
        super(str, AdTypes.rewardedType);
    }

    @Override
    public AdSession createItem(AdSourceInfo sourceInfo, double estimatedPrice, TaskTracker token) {
        return new RewardedAdWaterfall(sourceInfo, estimatedPrice, token);
    }
}
