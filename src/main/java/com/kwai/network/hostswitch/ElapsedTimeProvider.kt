/*
 * Reports the presenter's total visible time, first folding the running interval into
 * accumulatedTime and restarting startTime so later calls don't count it twice.
 */
package com.kwai.network.hostswitch

import android.os.SystemClock

internal class ElapsedTimeProvider(private val state: RewardFragmentPresenter) :
    () -> Long {

    override fun invoke(): Long {
        if (state.startTime > 0) {
            state.accumulatedTime += SystemClock.elapsedRealtime() - state.startTime
            state.startTime = SystemClock.elapsedRealtime()
        }

        return state.accumulatedTime
    }
}
