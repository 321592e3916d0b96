/*
 * Auction manager tied to the shared rewardedPool whose units are RewardedAdWaterfall sessions,
 * each built from a source, an estimated price and the task token.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

import adinfo.AdSourceInfo;

public final class RewardedAdTask extends AuctionManager<RewardedAdWaterfall> {

    public RewardedAdTask(@NotNull String str) {
        super(str, AdTypes.rewardedPool);
    }

    @Override
    public AdSession createUnit(AdSourceInfo sourceInfo, double estimatedPrice, TaskTracker token) {
        return new RewardedAdWaterfall(sourceInfo, estimatedPrice, token);
    }
}
