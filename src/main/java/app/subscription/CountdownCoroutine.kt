/*
 * Runs a 15-minute purchase countdown that stores its start time, so reopening the screen resumes
 * it. Each pass updates the view model's text and flag, waits one second, then launches the next
 * pass on the main dispatcher.
 */
package app.subscription

import androidx.lifecycle.viewModelScope
import app.activity.ReaderUtilsKt
import app.common2.KeyValueStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay

suspend fun SubscriptionViewModel.countdown() {
    var startTime = KeyValueStore.getLong("SUBSCRIPTION_BUY_COUNT_DOWN")
    // A stored 0 means no countdown has started, so the current time becomes the start.
    if (startTime == 0L) {
        startTime = System.currentTimeMillis()
        KeyValueStore.putLong(startTime, "SUBSCRIPTION_BUY_COUNT_DOWN")
    }
    // 15 minute count down
    val remainingTime = startTime + 15 * 60 * 1000 - System.currentTimeMillis()
    // A start ten minutes ago leaves 300000 ms; once 15 minutes have passed, the flag is cleared
    // and no further pass is launched.
    if (remainingTime < 0) {
        countdownActive.value = false
        return
    }
    countdownActive.value = true
    val duration = ReaderUtilsKt.splitDuration(remainingTime)
    countdownText.value = ReaderUtilsKt.formatDuration(remainingTime)
    minutes.value = String.format("%02d", duration.first)
    seconds.value = String.format("%02d", duration.second)
    delay(1000)
    viewModelScope.launch(Dispatchers.Main) {
        countdown()
    }
}
