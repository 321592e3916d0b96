/*
 * Polls ItemRegistry.fetchStatus every 3 s until a call reports true or 60 s pass since startTime.
 * It then reports the outcome and clears the shared polling flag.
 */
package app.common2

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

class PollingCoroutine(
    private val startTime: Long,
    private val finished: Ref.BooleanRef,
    private val onResult: ((Boolean) -> Unit)?,
    private val counter: Ref.IntRef
) {


    suspend fun poll() {
        try {
            // A true result from the callback stops the loop at the next check.
            while (System.currentTimeMillis() - startTime < 60000 && !finished.element) {
                ItemRegistry.fetchStatus(CounterCallback(counter, finished))
                delay(3000)
            }
        } finally {
            // Also runs on cancellation, which lets a later request start a new poll.
            onResult?.invoke(finished.element)
            ItemRegistry.isPolling.set(false)
        }
    }

    private class CounterCallback(
        private val counter: Ref.IntRef,
        private val finished: Ref.BooleanRef
    ) : (Boolean) -> Unit {
        override fun invoke(item: Boolean) {
            counter.element++
            if (item) {
                finished.element = true
            }
        }
    }
}
