/*
 * Interstitial ad handle. isReady checks that the interstitial config accepts the ad's riaid and
 * that show hasn't run. show logs, reports a page-show start event, registers the context with
 * AdShowTracker and opens the interstitial fragment inside a shell activity.
 */
package com.kwai.network.hostswitch

import android.app.Activity
import bidding.BidController
import com.kwai.network.feature.interstitial.kwai.KwaiInterstitialFragment
import com.kwai.network.framework.adCommon.activity.AllianceEmptyShellActivity
import interstitialad.InterstitialAdApi
import org.json.JSONObject

class InterstitialAdImpl(private val adContext: InterstitialAdContext) : InterstitialAdApi {

    override val isReady: Boolean
        get() {
            return AdConfig.isRiaidReady("alliance_interstitial", adContext.riaid.value) && !shown
        }

    override val price: String
        get() = adContext.adInfo.price ?: ""

    override val bidController: BidController
        get() = controller.value

    /**
     * Created on first access to bidController and reused afterwards.
     */
    private val controller = lazy {
        InterstitialBidController(adContext)
    }

    private var shown = false

    /**
     * A repeated call marks the context loaded but still opens the page again.
     */
    override fun show(activity: Activity) {
        if (shown) {
            adContext.isLoaded = true
        }
        shown = true
        InterstitialLogger.logger.log(
            adContext.requestKey,
            "show"
        )

        val id = adContext.requestKey
        val creativeId = adContext.adInfo.creativeId
        val params = JSONObject()

        params.put("track_id", id)
        params.put("creative_id", creativeId)
        Analytics.interstitialReporter.report("alliance_page_show_start", params)
        AdShowTracker.register(adContext)
        // The fragment receives only the context's hash code string, under key_interstitial_data.
        AllianceEmptyShellActivity.start(
            activity,
            KwaiInterstitialFragment::class.java, mapOf(
                "key_interstitial_data" to adContext.hashCode().toString()
            )
        )
    }
}
