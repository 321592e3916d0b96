/*
 * Listens to AnyThink ad-source bidding events for a native ad and reports a price back to
 * NativeAdAdapter. Only bid fills and bid failures whose firm id maps to code 4 (firm id 2) reach
 * the adapter. The other callbacks and firm ids do nothing. On a fill, the price is read later on
 * a coroutine, stored on the adapter and passed to onPriceReady, or 0.0 is passed when there is
 * nothing to read it from.
 */
package app.ads2

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NativeBiddingListener internal constructor(private val adapter: NativeAdAdapter, adapterClass: String) : ATAdSourceStatusListener {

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
        // A null info falls to the default 26 in the mapping above, so only a non-null info with
        // firm id 2 gets here.
        if (networkType == 4) {
            val adInfo = info ?: run {
                adapter.onPriceReady(0.0)
                return
            }
            GlobalScope.launch {
                // The price is read 30 ms after the callback and off its thread. If nativeLoader
                // is still null by then, 0.0 is reported instead.
                delay(30)
                val native = adapter.nativeLoader
                if (native != null) {
                    val priceInfo = AdUtils.getPrice(native, adInfo, "d")
                    // The price is stored on the adapter before onPriceReady fires, so code run
                    // from that callback already sees it.
                    adapter.price = priceInfo
                    adapter.onPriceReady(priceInfo)
                } else {
                    adapter.onPriceReady(0.0)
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
            // A failed bid from firm id 2 is forwarded as onBidFailed and no price is reported.
            adapter.onBidFailed()
        }
    }

    override fun onAdSourceAttempt(info: ATAdInfo?) {
    }

    override fun onAdSourceLoadFilled(info: ATAdInfo?) {
    }

    override fun onAdSourceLoadFail(info: ATAdInfo?, error: AdError?) {
    }
}
