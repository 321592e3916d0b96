/*
 * When run, it checks whether the device is interactive and, if so, replaces queued unlock-tagged
 * work with a new OneTimeScanWorker run, as the unlock receiver does. It returns success even when
 * the check or enqueue throws, so a failure never marks this work as failed.
 */
package com.selravex.allpdf.view.work

import android.content.Context
import android.os.PowerManager
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

class PeriodicScanWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {
    override suspend fun doWork(): Result {
        try {
            val powerManager = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
            val screenOn = powerManager.isInteractive
            // With the screen off, nothing is queued on this run.
            if (screenOn) {
                val wm = WorkManager.getInstance(applicationContext)
                try {
                    wm.cancelAllWorkByTag("com.selravex.allpdf.view_unlock")
                } catch (e: Throwable) {
                }
                wm.enqueue(OneTimeWorkRequest.Builder(OneTimeScanWorker::class.java).addTag("com.selravex.allpdf.view_unlock").build())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return Result.success()
    }
}
