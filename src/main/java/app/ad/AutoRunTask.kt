package app.ad

import kotlinx.coroutines.delay

/**
 * Waits the interval, then has the app-open ads load again for the trigger; with repeat set it
 * keeps doing so until its job is cancelled.
 */
internal class AutoRunTask(
    private val repeat: Boolean,
    private val intervalMs: Long,
    private val trigger: AdRevenueTracker.AutoRunTrigger,
) {
    suspend fun run() {
        do {
            delay(intervalMs)
            AppOpenAdManager.resetState(trigger, null)
        } while (repeat)
    }
}
