/*
 * Runs a countdown that ends fifteen minutes after a start time kept in KeyValueStore. Each run
 * publishes the busy state and the remaining time, waits one second, then launches a fresh run on
 * the IO dispatcher.
 */
package app.editor

import androidx.lifecycle.viewModelScope
import app.activity.formatDuration
import app.common2.KeyValueStore
import app.reader.ReaderConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Same countdown as [SubscriptionCountdownJob], published to a [PdfViewModel].
 */
internal class SubscriptionCountdownVmJob(private val viewModel: PdfViewModel) {
    suspend fun run() {
        if (ReaderConfig.isPro) {
            viewModel.isBusyLive.value = false
            return
        }
        var endTime = KeyValueStore.getLong("SUBSCRIPTION_BUY_COUNT_DOWN")
        // The first run stores the current time, so later runs count from the same start.
        if (endTime == 0L) {
            endTime = System.currentTimeMillis()
            KeyValueStore.putLong(endTime, "SUBSCRIPTION_BUY_COUNT_DOWN")
        }
        // For example, a start 60000 ms ago leaves 840000 ms. Once the value is negative, no
        // further run is scheduled.
        val timeLeft = endTime + 900000 - System.currentTimeMillis()
        if (timeLeft < 0) {
            viewModel.isBusyLive.value = false
            return
        }
        viewModel.isBusyLive.value = true
        viewModel.titleLive.value = formatDuration(timeLeft)
        delay(1000)
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            SubscriptionCountdownVmJob(viewModel).run()
        }
    }
}
