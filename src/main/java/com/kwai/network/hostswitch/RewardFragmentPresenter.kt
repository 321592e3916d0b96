/*
 * Presenter for the reward fragment that measures how long the page is visible and relays
 * lifecycle and show-failure events. startTime holds the start of the running interval, and 0
 * means paused. onPause adds the interval to accumulatedTime and zeroes startTime, onResume
 * restarts it only when zero, and ElapsedTimeProvider reads the total. A show failure reveals the
 * empty view, reports a finish event and notifies the ad listener.
 */
package com.kwai.network.hostswitch

import android.os.SystemClock
import android.view.View
import com.kwai.network.feature.reward.kwai.KwaiRewardFragment
import org.json.JSONObject

class RewardFragmentPresenter(rewardFragment: KwaiRewardFragment) :
    BaseShowPresenter(rewardFragment) {
    override fun recordStartTime() {
        // 记录startTime
        startTime = SystemClock.elapsedRealtime()
    }

    var listener: RewardListener? = null

    var startTime: Long = 0

    var accumulatedTime: Long = 0

    override fun onPause() {
        AllianceLogger.logger.log(
            getTrackId(), "onPause")
        listener?.pause()
        if (startTime > 0) {
            accumulatedTime += SystemClock.elapsedRealtime() - startTime
            startTime = 0
        }
    }

    override fun onResume() {
        AllianceLogger.logger.log(
            getTrackId(), "onResume")
        listener?.resume()
        // The check keeps the creation time from recordStartTime: created at 1000 and resumed at
        // 1050, the interval still starts at 1000, so a pause at 5000 adds 4000.
        if (startTime <= 0) {
            startTime = SystemClock.elapsedRealtime()
        }
    }

    override fun onDestroy() {
        AllianceLogger.logger.log(getTrackId(), "onDestroy")
        listener?.destroy()
        // The ad listener hears onAdClose before the superclass's own teardown runs.
        val adListener = (contract as RewardPresenterContract?)?.getAdListener()
        adListener?.onAdClose()
        super.onDestroy()
    }

    override fun getTrackId(): String? {
        return (contract as RewardPresenterContract?)?.getTrackId()
    }

    override fun onShowFailed(code: Int, msg: String) {
        (fragmentView as RewardFragmentView?)?.let {
            (it as KwaiRewardFragment).rewardEmptyView.visibility = View.VISIBLE
        }
        AllianceLogger.logger.logShowFailed((contract as RewardPresenterContract?)?.getTrackId(), msg)
        val creativeId = (contract as RewardPresenterContract?)?.getCreativeId()
        val trackId = (contract as RewardPresenterContract?)?.getTrackId()
        val params = JSONObject()
        // success is 0, marking this finish event as a failed show.
        params.put("success", 0)
        params.put("msg", msg)
        trackId?.let {
            params.put("track_id", it)
        }
        creativeId?.let {
            params.put("creative_id", it)
        }
        Analytics.rewardReporter.report("alliance_page_show_finish", params)

        (contract as RewardPresenterContract?)?.getAdListener()?.onAdShowFailed(
            ErrorFactory.create(
                code,
                msg
            )
        )
    }
}
