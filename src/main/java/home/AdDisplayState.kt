package home

/** Whether a full-screen interstitial is on screen, so no banner loads behind it. */
object AdDisplayState {
    @JvmField
    var interstitialShowing = false

    @JvmField
    var interstitialClosed = false
}
