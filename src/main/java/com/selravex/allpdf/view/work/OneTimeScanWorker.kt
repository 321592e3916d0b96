/*
 * Runs one pass of background notification checks. It exits early when notifications are disabled,
 * then picks notifications by hour of day, a storage scan, whether newer images appeared in
 * MediaStore, and a document lookup. Shown times are kept in KeyValueStore or the shared MMKV
 * instance to limit repeats, and each return reports success.
 */
package com.selravex.allpdf.view.work

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.common2.KeyValueStore
import app.common2.MediaFileScanner
import app.common2.PermissionChecks
import app.files.NotificationHelper
import app.storage.MmkvInitializer
import com.selravex.allpdf.view.db.FileDatabase
import com.selravex.allpdf.view.db.data.DocEntity
import com.tencent.mmkv.MMKV
import java.util.Calendar

class OneTimeScanWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        val context: Context = applicationContext
        if (!NotificationHelper.isNotificationEnabled(context)) {
            return Result.success()
        }
        // Hour from 0 to 23 in the device's local time zone; each range check below includes both
        // ends.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Notification 5 is shown from 9:00 to 11:59 when wasShownToday returns true for its key,
        // and the key's time is recorded before showing.
        if (hour in 9..11 && NotificationHelper.wasShownToday("key_dont_forgot_time")) {
            NotificationHelper.recordShown("key_dont_forgot_time")
            NotificationHelper.showNotification(context, 5)
        }
        if (hour in 21..23 && NotificationHelper.wasShownToday("key_goto_bed_time")) {
            NotificationHelper.recordShown("key_goto_bed_time")
            NotificationHelper.showNotification(context, 6)
        }
        // The storage scan runs only with storage permission and from 6:00 onward; notification 1
        // follows when the scan returns any entity.
        if (PermissionChecks.hasStoragePermission(context) && hour >= 6) {
            val entities = MediaFileScanner.scanStorage(context)
            if (!entities.isNullOrEmpty()) {
                NotificationHelper.showNotification(context, 1)
            }
            // The gallery check runs first and updates its stored times even when it returns
            // false; the shown time is recorded only if showNotification returns true.
            if (shouldShowGalleryNotification(context) && NotificationHelper.showNotification(context, 3)) {
                NotificationHelper.recordShown("key_new_photos_show_time")
            }
        }
        // The cutoff is 22 hours before now, 22 × 3,600,000 = 79,200,000 ms; a non-null result
        // leads to the reminder check below.
        val entity: DocEntity? = FileDatabase.getInstance().docDao().findLatestBefore(System.currentTimeMillis() - 22 * 60 * 60 * 1000)
        if (entity != null) {
            val now = System.currentTimeMillis()
            // Stays 0 when the store can't be read, which makes the reminder count as overdue.
            var lastReminder = 0L
            if (!TextUtils.isEmpty("key_not_finished_reminder_time")) {
                try {
                    // Double-checked creation of the shared MMKV instance, locked on
                    // MmkvInitializer so only one thread initializes it.
                    if (KeyValueStore.mmkv == null) {
                        synchronized(MmkvInitializer::class.java) {
                            if (KeyValueStore.mmkv == null) {
                                MmkvInitializer.ensureInitialized()
                                KeyValueStore.mmkv = MMKV.defaultMMKV()
                            }
                        }
                    }
                    val store: MMKV? = KeyValueStore.mmkv
                    if (store != null) {
                        lastReminder = store.decodeLong("key_not_finished_reminder_time", 0L)
                    }
                } catch (t: Throwable) {
                }
            }
            // The reminder repeats at most once per 24 hours (86,400,000 ms); for example, a last
            // reminder 25 hours ago passes and one 23 hours ago does not.
            if (now - lastReminder > 24 * 60 * 60 * 1000) {
                NotificationHelper.showNotification(context, 2)
                val shownAt = System.currentTimeMillis()
                if (!TextUtils.isEmpty("key_not_finished_reminder_time")) {
                    try {
                        if (KeyValueStore.mmkv == null) {
                            synchronized(MmkvInitializer::class.java) {
                                if (KeyValueStore.mmkv == null) {
                                    MmkvInitializer.ensureInitialized()
                                    KeyValueStore.mmkv = MMKV.defaultMMKV()
                                }
                            }
                        }
                        val store: MMKV? = KeyValueStore.mmkv
                        // The time saved here is the one read above on the next run.
                        store?.encode("key_not_finished_reminder_time", shownAt)
                    } catch (t: Throwable) {
                    }
                }
            }
        }
        return Result.success()
    }

    /**
     * Returns true only when the newest MediaStore image was added after the stored detection
     * time. It requires a stored detection time above 0, a true wasShownToday result for the
     * new-photos key, and at least an hour (3,600,000 ms) since the last scan; abs counts a clock
     * moved backwards as elapsed time.
     */
    private fun shouldShowGalleryNotification(context: Context): Boolean {
        val detectedImagesLastTime = KeyValueStore.getLong("key_detected_images_last_time")
        val newPhotosScanTime = KeyValueStore.getLong("key_new_photos_scan_time")
        val now = System.currentTimeMillis()
        if (detectedImagesLastTime > 0L && NotificationHelper.wasShownToday("key_new_photos_show_time") && Math.abs(now - newPhotosScanTime) >= 60 * 60 * 1000) {
            try {
                val contentResolver = context.contentResolver ?: return false
                val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val projection = arrayOf(MediaStore.MediaColumns.DATE_ADDED)
                val sortOrder = "${MediaStore.MediaColumns.DATE_ADDED} DESC"
                // API 30 and above pass sort and limit as query-bundle arguments, while older
                // versions append LIMIT to the sort string; both fetch just the newest row.
                val cursor: Cursor? = if (Build.VERSION.SDK_INT >= 30) {
                    val bundle = Bundle()
                    bundle.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, projection)
                    bundle.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
                    bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, 1)
                    bundle.putInt(ContentResolver.QUERY_ARG_OFFSET, 0)
                    contentResolver.query(collection, projection, bundle, null)
                } else {
                    val sortOrderWithLimit = "$sortOrder LIMIT 1 OFFSET 0"
                    contentResolver.query(collection, projection, null, null, sortOrderWithLimit)
                }
                // Both stored times are set to now once the query returns, even for a null or
                // empty cursor, so the next check waits at least another hour.
                cursor.use { c ->
                    KeyValueStore.putLong(now, "key_detected_images_last_time")
                    KeyValueStore.putLong(now, "key_new_photos_scan_time")
                    if (c != null && c.moveToFirst()) {
                        // For example, a value of 1,700,000,000 is below the threshold and becomes
                        // 1,700,000,000,000 before the comparison.
                        val newestDate = c.getLong(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED))
                        // date_added may be in seconds; compare in milliseconds
                        return (if (newestDate < 9999999999L) newestDate * 1000 else newestDate) > detectedImagesLastTime
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        // Reached when a precondition fails, no image row exists or the query throws.
        return false
    }
}
