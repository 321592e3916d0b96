/*
 * Returns the presenter's accumulated visible time, folding in the running segment and restarting
 * it so repeated calls never count it twice.
 */
package com.kwai.network.hostswitch

import android.os.SystemClock

class ElapsedTimeSupplier(private val presenter: InterstitialAdPresenter) : () -> Long {
    override fun invoke(): Long =
        presenter.run {
            if (startTime > 0) {
                elapsedTime += SystemClock.elapsedRealtime() - startTime
                startTime = SystemClock.elapsedRealtime()
            }
            elapsedTime
        }
}
