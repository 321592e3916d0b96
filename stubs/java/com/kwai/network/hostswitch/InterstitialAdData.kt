// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): what the interstitial page shows: the ad's
// id and creative, its config and the listener told of the show.
package com.kwai.network.hostswitch

import ads.api.AdListener2

class InterstitialAdData(
    val adId: String?,
    val creativeId: String?,
    val config: Config?,
    val listener: AdListener2?,
) {
    class Config(val extraInfo: String?)
}
