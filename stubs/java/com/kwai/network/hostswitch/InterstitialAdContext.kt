// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): a loaded interstitial ad: its ad info,
// the key of its request, the listener of its show, and its render data decoded on first use.
package com.kwai.network.hostswitch

import ads.api.AdListener2
import com.kwai.network.framework.adCommon.model.KNAdInfo

class InterstitialAdContext(val adInfo: KNAdInfo, val requestKey: String) {
    var isLoaded: Boolean = false
    var listener: AdListener2? = null
    val riaid = lazy { AllianceSdk.parseRiaid(adInfo.knPackInfo?.riaidBase64Str) }
}
