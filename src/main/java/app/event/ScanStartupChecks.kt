/*
 * Holds the ad placement keys used by scan and file screens and a one-time check that posts
 * SubscriptionEvent. The check runs only while enabled is true.
 */
package app.event

import ads2.AdPlacement
import app.common2.KeyValueStore
import app.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ScanStartupChecks {
    val promptKeys: ArrayList<String>
    var enabled: Boolean = false
    var subscriptionChecked: Boolean = false

    init {
        AdPlacement.resolveGroup("")
        promptKeys = arrayListOf(
            "open_file_1",
            "open_file_2",
            "close_file_1",
            "close_file_2",
            "scan_finish_cancel_1",
            "scan_finish_cancel_2",
            "scan_start_1",
            "scan_start_2")
    }

    /**
     * The stored flag turns from 0 to 1 before the event is posted, so later calls find 1 and post
     * nothing. The post is made on the main thread.
     */
    fun runSubscriptionCheck() {
        if (!enabled) return
        subscriptionChecked = true
        GlobalScope.launch(Dispatchers.IO) {
            if (KeyValueStore.getInt("KEY_NEED_SUBSCRIPTION", 0) == 0) {
                KeyValueStore.putInt(1, "KEY_NEED_SUBSCRIPTION")
                withContext(Dispatchers.Main) {
                    EventBus.get().post(SubscriptionEvent(), SubscriptionEvent::class.java.name)
                }
            }
        }
    }
}
