/*
 * Scans documents in two passes, saves changed entries to the file database and emits a Boolean
 * after each pass so the collector can refresh. The first pass reads the media store. Unless
 * forceRescan is set, a second pass walks the storage roots. existingMap is updated after the
 * first insert, so the second pass compares against files just added. On exit it clears the
 * scanning flag, clears the first-scan key and hands timing and count reporting to
 * runSynchronized.
 */
package app.common2

import android.content.Context
import com.selravex.allpdf.view.db.FileDatabase
import com.selravex.allpdf.view.db.data.DocEntity
import kotlinx.coroutines.flow.FlowCollector

class ScanCoroutine(
    private val context: Context,
    private val forceRescan: Boolean,
) {
    suspend fun FlowCollector<Boolean>.scan() {
        val start = System.currentTimeMillis()
        val existingMap = MediaFileScanner.loadEntitiesByPath()
        // Marks whether an exception came from emit itself, so a collector failure is rethrown
        // rather than answered with another emit.
        var emitting = false
        try {
            val mediaStoreFiles = MediaFileScanner.scanMediaStore(context)
            val newMediaFiles =
                MediaFileScanner.filterChanged(mediaStoreFiles, existingMap)
            if (newMediaFiles != null) {
                FileDatabase.insertAll(newMediaFiles)
                for (entity in newMediaFiles) existingMap[entity.path] = entity
            }
            MediaFileScanner.refreshFromDatabase()
            emitting = true
            // False tells the collector a second pass follows; true means this is the final
            // result.
            emit(forceRescan)
            emitting = false

            if (!forceRescan) {
                val allFiles = MediaFileScanner.getStorageRoots(context)
                val newAllFiles = MediaFileScanner.filterChanged(allFiles, existingMap)
                if (newAllFiles != null) {
                    FileDatabase.insertAll(newAllFiles)
                }
                MediaFileScanner.refreshFromDatabase()
                emitting = true
                emit(true)
                emitting = false
            }
        } catch (e: Throwable) {
            // Still report the scan as finished when it fails.
            if (emitting) throw e
            emit(true)
        } finally {
            MediaFileScanner.sScanning = false
            // The key defaults to true and is set to false after the first scan ends, so only that
            // scan reports as first.
            val firstScan = KeyValueStore.getBoolean("key_scan_first", true)
            if (firstScan) KeyValueStore.putBoolean("key_scan_first", false)
            MediaFileScanner.runSynchronized(ScanStatsReporter(start, firstScan))
        }
    }

    private class ScanStatsReporter(
        private val startTime: Long,
        private val first: Boolean,
    ) : () -> Unit {
        override fun invoke() {
            val elapsed = System.currentTimeMillis() - startTime
            // Runs through runSynchronized, so the list is read under the scanner's
            // synchronization.
            val scanned = MediaFileScanner.lock
            Analytics.sendEvent(
                if (first) "first_scan_file_time" else "scan_file_time",
                Analytics.bucketLabel(elapsed, Analytics.LEVELS)
            )
            if (first) {
                val fileCount = scanned.size
                Analytics.sendEvent("first_scan_file_num", Analytics.rangeLabel(fileCount))

                var pdfCount = 0
                for (doc in scanned) {
                    if (doc.docType == DocType.PDF && ++pdfCount < 0) {
                        throw ArithmeticException("Count overflow has happened.")
                    }
                }
                Analytics.sendEvent("first_scan_pdf_num", Analytics.rangeLabel(pdfCount))
            }
        }
    }
}
