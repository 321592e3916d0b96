/*
 * After 4 s, tries a revenue-based show; at 12 s, shows loadedAd, even null, if nothing was shown
 * yet.
 */
package app.ad

import kotlinx.coroutines.delay

internal object DelayedStageLoader {
    suspend fun invokeSuspend() {
        delay(4000L)
        AppOpenAdManager.tryShowAd("Stage2 Start")
        delay(8000L)//8秒时间
        if (!AppOpenAdManager.isShown) {
            val ad = AppOpenAdManager.loadedAd
            AppOpenAdManager.showLoadedAd(ad, isFallback = false)
        }
    }
}
