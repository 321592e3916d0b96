package app.reward;

import ads.api.AdListener2;

public interface RewardListener extends AdListener2 {
    /**
     * Adds a reward callback to the AdListener2 events.
     */
    void onRewardEarned();
}
