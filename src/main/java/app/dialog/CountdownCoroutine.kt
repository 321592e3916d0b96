/*
 * Drives a 15-minute offer countdown into a SearchViewModel's LiveData, relaunching itself on the
 * IO dispatcher about once per second until the deadline passes.
 */
package app.dialog

import androidx.lifecycle.viewModelScope
import app.activity.formatDuration
import app.activity.splitDuration
import app.common2.KeyValueStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun countdown(viewModel: SearchViewModel) {
    val requestKey = "SUBSCRIPTION_BUY_COUNT_DOWN"
    // The start time is saved on the first run, when the stored value is 0, so reopening the
    // dialog resumes the same deadline instead of restarting it.
    val startTime = KeyValueStore.getLong(requestKey).let {
        if (it == 0L) {
            val value = System.currentTimeMillis()
            KeyValueStore.putLong(value, requestKey)
            value
        } else it
    }
    // Example: a countdown started 14 minutes ago leaves 900,000 − 840,000 = 60,000 ms.
    var duration = startTime + 15 * 60 * 1000 - System.currentTimeMillis()
    if (duration < 0) {
        viewModel.loading.postValue(false)
        return
    } else {
        viewModel.loading.postValue(true)
        viewModel.keyword.postValue(formatDuration(duration))
        val (minutes, seconds) = splitDuration(duration)
        viewModel.description.postValue(String.format("%02d", minutes))
        viewModel.hint.postValue(String.format("%02d", seconds))
        kotlinx.coroutines.delay(1000L)
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            countdown(viewModel)
        }
    }
}
