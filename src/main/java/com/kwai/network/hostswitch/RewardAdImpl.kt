/*
 * Rewarded ad handle. isReady requires that the reward config accepts the session's riaid and that
 * show hasn't run, and it logs both flags. show reports a page-show start, registers the session
 * with AdShowTracker and opens the reward fragment inside a shell activity.
 */
package com.kwai.network.hostswitch

import android.app.Activity
import com.kwai.network.feature.reward.kwai.KwaiRewardFragment
import com.kwai.network.framework.adCommon.activity.AllianceEmptyShellActivity
import org.json.JSONObject
import rewardad.RewardAdApi

class RewardAdImpl(private val rewardData: RewardSession) : RewardAdApi {

    override val price: String
        get() = rewardData.adInfo.price ?: ""

    /**
     * Built lazily, once per handle, from the same session.
     */
    override val bidController by lazy {
        RewardBidController(rewardData)
    }

    private var shown = false

    override val isReady: Boolean
        get() {
            val riaid = AdConfig.isRiaidReady("alliance_reward", rewardData.riaid)
            AllianceLogger.logger.log(rewardData.requestKey, "reward riaid = $riaid showed = $shown")
            return riaid && !shown
        }

    override fun show(activity: Activity) {
        if (shown) {
            rewardData.isLoaded = true
        }
        shown = true
        AllianceLogger.logger.log(rewardData.requestKey, "showRewardAd")
        val params = JSONObject()
        val key = rewardData.requestKey
        val creativeId = rewardData.adInfo.creativeId
        // track_id and creative_id are added only when non-null, so the event may carry neither.
        if (key != null) {
            params.put("track_id", key)
        }
        if (creativeId != null) {
            params.put("creative_id", creativeId)
        }
        Analytics.rewardReporter.report("alliance_page_show_start", params)
        AdShowTracker.register(rewardData)
        // The fragment receives only the session's hash code string, under key_reward_data.
        AllianceEmptyShellActivity.start(
            activity,
            KwaiRewardFragment::class.java, mapOf(
                "key_reward_data" to rewardData.hashCode()
                    .toString()
            )
        )
    }
}
