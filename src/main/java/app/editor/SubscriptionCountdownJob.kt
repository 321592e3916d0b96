package app.editor

import androidx.lifecycle.viewModelScope
import app.activity.formatDuration
import app.common2.KeyValueStore
import app.reader.ReaderConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs the 15-minute subscription countdown and publishes whether it is active
 * and the remaining time to the view model. Re-schedules itself every second
 * until either the user goes pro or the countdown expires.
 */
class SubscriptionCountdownJob(private val viewModel: DialogViewModel) {
    suspend fun run() {
        if (ReaderConfig.isPro) {
            viewModel.loading.postValue(false)
            return
        }
        var endTime = KeyValueStore.getLong("SUBSCRIPTION_BUY_COUNT_DOWN")
        // Zero means no start was stored yet, so the first call records now and the 15-minute
        // window survives restarts.
        if (endTime == 0L) {
            endTime = System.currentTimeMillis()
            KeyValueStore.putLong(endTime, "SUBSCRIPTION_BUY_COUNT_DOWN")
        }
        // 900000 ms is 15 minutes; a start 60000 ms ago leaves 840000 ms.
        val timeLeft = endTime + 900000 - System.currentTimeMillis()
        if (timeLeft < 0) {
            viewModel.loading.postValue(false)
            return
        }
        viewModel.loading.postValue(true)
        viewModel.message.postValue(formatDuration(timeLeft))
        delay(1000)
        // Each tick launches a fresh job, so cancelling viewModelScope stops the loop.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            SubscriptionCountdownJob(viewModel).run()
        }
    }
}
