// Stands in for Meta Audience Network (com.facebook.android:audience-network-sdk, not served here): rewarded video
// events.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
