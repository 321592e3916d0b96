/*
 * Handles an ad source in an AuctionManager run that finished without an ad. finishTask reports
 * the failure on the main thread and still fires the source's price callback. It removes the
 * source from the shared task list, then releases the manager if none remain or reschedules the
 * rest.
 */
package app.ads2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import adinfo.AdInfo
import adinfo.AdSourceInfo

class TaskTracker(val manager: AuctionManager<*>, private val tasks: MutableList<AdSourceInfo>) {

    var readyNotified = false

    fun finishTask(item: AdSession, info: AdInfo?, code: Int, message: String?) {
        val reason = message ?: ""
        try {
            GlobalScope.launch(Dispatchers.Main) {
                manager.notifyLoadFailed(info, code, reason)
            }

            val priceInfo = item.source?.priceInfo
            if (priceInfo != null) {
                // The price delegate is called with a null second argument, so a failed source
                // still produces a price callback.
                priceInfo.delegate?.onReadyWithPrice(item.report, null, BidRequest.INTERNAL)
            }

            var empty = false
            // Removal and the emptiness check share one lock, so the list cannot change between
            // them.
            synchronized(tasks) {
                tasks.remove(item.source)
                empty = tasks.isEmpty()
            }

            if (empty) {
                manager.release()
            } else {
                manager.reschedule(tasks)
            }

            manager.checkCompletion()
        } catch (anyTh: Throwable) {
            anyTh.printStackTrace()
            // Any error above still releases the manager.
            manager.release()
        }

        // This check sits outside the try block, so a source with adSource 26 triggers resetAll
        // even after a caught error.
        if (item.source != null && item.source!!.adSource == 26) {
            manager.resetAll()
        }
    }
}
