package app.ads2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import zc.AdInfo
import zc.AdSourceInfo

class TaskTracker(private val manager: AuctionManager, private val tasks: MutableList<AdSourceInfo>) {

    var cancelled = false

    fun finishTask(item: AdItem, info: AdInfo?, code: Int, message: String?) {
        val reason = message ?: ""
        try {
            // The failure callback is posted to the main thread, so it may run after the task list
            // below has already changed.
            GlobalScope.launch(Dispatchers.Main) {
                manager.notifyLoadFailed(info, code, reason)
            }

            val priceInfo = item.sourceInfo?.adPriceInfo
            if (priceInfo != null) {
                priceInfo.config?.reportPrice(item.report, null, BidRequest.INTERNAL)
            }

            var empty = false
            // Removal and the emptiness check share one lock, so only the call that removes the
            // last task sees an empty list and releases.
            synchronized(tasks) {
                tasks.remove(item.sourceInfo)
                empty = tasks.isEmpty()
            }

            if (empty) {
                manager.release()
            } else {
                manager.reschedule(tasks)
            }

            manager.dispatcher.flush()
        } catch (anyTh: Throwable) {
            anyTh.printStackTrace()
            manager.release()
        }

        // Runs after the try block, so firm id 26 resets even when the steps above threw.
        if (item.sourceInfo != null && item.sourceInfo!!.firmId == 26) {
            manager.resetAll()
        }
    }
}
