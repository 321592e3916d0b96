/*
 * Listens to per-source bidding status from the AnyThink SDK for one InterstitialAdSource. It acts
 * only when the bid's network maps to internal code 4: a fill schedules a short delayed price
 * computation, and a failure calls `onBidFailed`. The other callbacks do nothing.
 */
package app.ads2

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BiddingListener(val session: InterstitialAdSource, key: String) : ATAdSourceStatusListener {

    override fun onAdSourceBiddingAttempt(info: ATAdInfo?) {}

    override fun onAdSourceBiddingFilled(info: ATAdInfo?) {

        // Map the network firm id to the internal platform code
        val platform = when (info?.networkFirmId ?: 26) {
            1 -> 11
            2 -> 4
            3 -> 13
            6 -> 14
            13 -> 12
            28 -> 30
            33 -> 29
            50 -> 6
            59 -> 19
            else -> 26
        }

        if (platform == 4) {
            jobAdMobPlatform(info)
        }
    }

    override fun onAdSourceBiddingFail(info: ATAdInfo?, error: AdError?) {

        // Map the network firm id to the internal platform code
        val platformId = when (info?.networkFirmId ?: 26) {
            1 -> 11
            2 -> 4
            3 -> 13
            6 -> 14
            13 -> 12
            28 -> 30
            33 -> 29
            50 -> 6
            59 -> 19
            else -> 26
        }

        if (platformId == 4) {
            jobAdMobPlatformFailed()
        }
    }

    override fun onAdSourceLoadFilled(info: ATAdInfo?) {}

    override fun onAdSourceLoadFail(info: ATAdInfo?, error: AdError?) {}

    override fun onAdSourceAttempt(info: ATAdInfo?) {}

    /**
     * Waits 30 ms before reading `interstitialAd`. If it is still null, the price is reported as
     * 0.0 and `ecpm` is left unchanged.
     */
    private suspend fun delayedFill(source: InterstitialAdSource, info: ATAdInfo) {
        delay(30L)
        val ad = source.interstitialAd
        if (ad != null) {

            // Compute eCPM using the current ad and info
            val ecpm = AdUtils.getPrice(ad, info, "f")
            source.ecpm = ecpm
            source.onPriceReady(ecpm)

        } else {
            source.onPriceReady(0.0)
        }
    }

    private fun jobAdMobPlatformFailed() {
        session.onBidFailed()
    }

    private fun jobAdMobPlatform(info: ATAdInfo?) {
        if (info != null) {
            val adInfo = info
            GlobalScope.launch { delayedFill(session, adInfo) }
        } else {
            // Without info there is no price, so 0.0 is reported at once.
            session.onPriceReady(0.0)
        }
    }
}
