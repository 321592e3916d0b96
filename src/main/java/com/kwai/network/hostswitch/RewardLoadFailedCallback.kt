/*
 * Handles a failed reward ad request: it expects an AdError2 and logs it. It then sends an
 * alliance_request_finish event marked unsuccessful, with the track id and message when present,
 * and passes the same error to the request's listener.
 */
package com.kwai.network.hostswitch

import errors.AdError2
import org.json.JSONObject

class RewardLoadFailedCallback(private val mRequestData: RewardLoadTask) : (Any) -> Unit {
    override fun invoke(response: Any) {
        // Any other response type throws ClassCastException before the listener is notified.
        var error = response as AdError2
        var errorCode: Int = error.code
        var errorMsg: String? = error.msg

        AllianceLogger.log(mRequestData.trackId, "reward request failed code = $errorCode msg = $errorMsg")

        val creativeIdLong: Long? = 0L
        val trackId = mRequestData.trackId
        val params = JSONObject().apply {
            put("success", 0)
            put("has_riaid", 0)
        }
        if (errorMsg != null) {
            params.put("msg", errorMsg)
        }
        if (trackId != null) {
            params.put("track_id", trackId)
        }
        if (creativeIdLong != null) {
            params.put("creative_id", creativeIdLong)
        }
        (Analytics.tracker as EventTracker).track("alliance_request_finish", params)

        mRequestData.params.listener.onAdLoadFailed(mRequestData.trackId, error)
    }
}
