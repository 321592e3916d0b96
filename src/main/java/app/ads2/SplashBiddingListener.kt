/*
 * Reacts to AnyThink ad-source bidding events for a splash ad on behalf of SplashAdLoader. The
 * loader hears only about bid fills and failures whose firm id maps to code 4 (firm id 2). On such
 * a fill, a coroutine waits briefly and then reads the price from the loader's splashAd. The price
 * is saved as floorPrice and passed to onPriceReady, with 0.0 used when no ad is available.
 */
package app.ads2

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashBiddingListener(private val loader: SplashAdLoader, slot: String) : ATAdSourceStatusListener {

    override fun onAdSourceBiddingAttempt(info: ATAdInfo?) {
    }

    override fun onAdSourceBiddingFilled(info: ATAdInfo?) {
        // Map the ad network firm id to the internal network code
        val networkType = when (info?.networkFirmId ?: 26) {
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
        // A null info maps to the default 26, so only a non-null info from firm id 2 passes this
        // check.
        if (networkType == 4) {
            val adInfo = info ?: run {
                loader.onPriceReady(0.0)
                return
            }
            GlobalScope.launch {
                // The read happens 30 ms after the callback. If splashAd is still null by then,
                // 0.0 is reported instead.
                delay(30)
                val ad = loader.splashAd
                if (ad != null) {
                    val priceInfo = AdUtils.getPrice(ad, adInfo, "c")
                    // floorPrice is assigned before onPriceReady, so code run from that callback
                    // already sees the new value.
                    loader.floorPrice = priceInfo
                    loader.onPriceReady(priceInfo)
                } else {
                    loader.onPriceReady(0.0)
                }
            }
        }
    }

    override fun onAdSourceBiddingFail(info: ATAdInfo?, error: AdError?) {
        // Map the ad network firm id to the internal network code
        val networkType = when (info?.networkFirmId ?: 26) {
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
        if (networkType == 4) {
            // A failed bid from firm id 2 is passed on as onBidFailed and no price is reported.
            loader.onBidFailed()
        }
    }

    override fun onAdSourceAttempt(info: ATAdInfo?) {
    }

    override fun onAdSourceLoadFilled(info: ATAdInfo?) {
    }

    override fun onAdSourceLoadFail(info: ATAdInfo?, error: AdError?) {
    }
}
