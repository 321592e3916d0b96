// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): what the reward page's presenter reads of the
// shown ad: its listener, track id and creative id.
package com.kwai.network.hostswitch

interface RewardPresenterContract {
    fun getAdListener(): app.reward.RewardListener?
    fun getTrackId(): String?
    fun getCreativeId(): String?
}
