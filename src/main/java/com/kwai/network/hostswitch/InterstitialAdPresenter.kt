/*
 * Presents an interstitial ad, passes show errors and closes on to the ad listener, and tracks how
 * long the ad has been visible. startTime marks the start of the current visible segment, with 0
 * meaning not running, and elapsedTime holds finished segments. onShow, onPause and onResume keep
 * the two in step, and ElapsedTimeSupplier reads them.
 */
package com.kwai.network.hostswitch

import android.os.SystemClock
import android.view.View
import com.kwai.network.feature.interstitial.kwai.KwaiInterstitialFragment

class InterstitialAdPresenter(interstitialFragment: KwaiInterstitialFragment) :
    BasePresenter<InterstitialAdData, InterstitialView>(interstitialFragment) {
    var timeTracker: AdTimer? = null
    var startTime: Long = 0
    var elapsedTime: Long = 0

    override fun onShowError(code: Int, errorMessage: String?) {
        InterstitialLogger.logger.showFailed(adapterData?.adId, errorMessage)
        callback?.let { view ->
            val fragment = view as KwaiInterstitialFragment
            InterstitialLogger.logger.run {
                fragment.presenter.getAdId().run {
                    trace(this, "showNoDataView")
                }
            }

            fragment.interstitialEmptyView.visibility = View.VISIBLE
        }

        FailureReporter.reportShowFailed(
            adapterData?.adId,
            adapterData?.creativeId,
            adapterData?.config?.extraInfo,
            false,
            errorMessage,
        )
        adapterData?.listener?.onAdShowFailed(ErrorFactory.create(code, errorMessage))
    }

    override fun onClose() {
        timeTracker?.cancel()
        adapterData?.listener?.onAdClose()
        super.onClose()
    }

    override fun getAdId(): String? =
        adapterData?.adId

    override fun onShow() {
        startTime = SystemClock.elapsedRealtime()
    }

    override fun onPause() {
        timeTracker?.pause()

        if (startTime > 0) {
            elapsedTime += SystemClock.elapsedRealtime() - startTime
            startTime = 0
        }
    }

    override fun onResume() {
        timeTracker?.resume()

        // Restarts the segment only when it is stopped, so a resume without a prior pause keeps
        // the running segment.
        if (startTime <= 0) {
            startTime = SystemClock.elapsedRealtime()
        }
    }
}
