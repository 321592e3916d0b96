/*
 * Handles AnyThink ad-source status events for a banner, and acts only on bidding events whose
 * network firm id maps to internal type 4, which only firm id 2 does. A filled bid from that
 * source prices the owner's bannerView on a background coroutine and passes the result to
 * owner.onPriceReady, with 0.0 as the fallback. A failed bid from it calls owner.onBidFailed. All
 * other callbacks do nothing.
 */
package app.ads2

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class BannerBiddingListener(
        @JvmField val owner: BannerAdWrapper,
        placement: String) : ATAdSourceStatusListener {
    override fun onAdSourceBiddingAttempt(atAdInfo: ATAdInfo?) {
    }

    override fun onAdSourceBiddingFilled(atAdInfo: ATAdInfo?) {
        // A null atAdInfo gives firm id 26, which has no case of its own, so it maps through else
        // to 26 and never reaches the type-4 branches.
        val networkFirmId = atAdInfo?.networkFirmId ?: 26
        // Maps the network firm id to the internal network type
        val adNetworkType = when (networkFirmId) {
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
        if (adNetworkType == 4) {
            if (atAdInfo != null) {
                // The price is read on a GlobalScope coroutine after a 30 ms pause, so
                // onPriceReady runs after this callback has returned. owner.price is stored first,
                // and a bannerView that is still null at that moment reports 0.0.
                GlobalScope.launch {
                    delay(30)
                    val ad = owner.bannerView
                    if (ad != null) {
                        owner.price = AdUtils.getPrice(ad, atAdInfo, "d")
                        owner.onPriceReady(owner.price)
                    } else {
                        owner.onPriceReady(0.0)
                    }
                }
            } else {
                owner.onPriceReady(0.0)
            }
        }
    }

    override fun onAdSourceBiddingFail(atAdInfo: ATAdInfo?, error: AdError?) {
        val networkFirmId = atAdInfo?.networkFirmId ?: 26
        // Maps the network firm id to the internal network type
        val adNetworkType = when (networkFirmId) {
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
        if (adNetworkType == 4) {
            // Only the firm-id-2 source reports failure to the owner. Failures from every other
            // source are dropped.
            owner.onBidFailed()
        }
    }

    override fun onAdSourceAttempt(atAdInfo: ATAdInfo?) {
    }

    override fun onAdSourceLoadFilled(atAdInfo: ATAdInfo?) {
    }

    override fun onAdSourceLoadFail(atAdInfo: ATAdInfo?, adError: AdError?) {
    }
}
