/*
 * On each screen-unlock broadcast, it cancels queued work under the unlock tag and queues a fresh
 * OneTimeScanWorker run with that same tag.
 */
package com.selravex.allpdf.view.work

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

class AllLovePDFScreenUnlockReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_USER_PRESENT == intent.action) {
            val wm = WorkManager.getInstance(context)
            try {
                // Cancelling first keeps repeated unlocks from piling up runs; a failure here is
                // swallowed so the new request is still queued.
                wm.cancelAllWorkByTag("com.selravex.allpdf.view_unlock")
            } catch (e: Throwable) {
            }
            wm.enqueue(OneTimeWorkRequest.Builder(OneTimeScanWorker::class.java).addTag("com.selravex.allpdf.view_unlock").build())
        }
    }
}
