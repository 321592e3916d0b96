/*
 * Copies a scanned document into the app's documents, indexes it with MediaFileScanner and opens
 * the scanner result screen with its path and id. The home fragment's progress bar is shown for
 * the duration of the IO work. An integer code from that work selects a toast, flagging home as
 * loading, or opening the result. path and docId are written inside the IO block and read after it
 * returns.
 */
package app.event

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import app.common2.Analytics
import app.common2.copyIntoDocuments
import app.common2.MediaFileScanner
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.ToastUtils
import com.selravex.allpdf.view.ui.reader.AllLovePDFDocScannerResultActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.artifex.mupdf.fitz.CrashlyticsManager

// Imports the scanned file off the main thread, then opens the scan result screen
// or reports why the import failed.
suspend fun HomeScanLauncher.ScanResultOpener(source: Uri, fileName: String, fromIntent: Boolean) {
    val activity = this.activity
    // Show progress bar during the import
    activity.homeFragment?.binding?.progressBar?.visibility = View.VISIBLE

    var path: String? = null
    var docId: Long? = null

    // 0 = imported, 1 = imported and home page flagged, 2 = nothing imported, 3 = failure
    val moveResult = withContext(Dispatchers.IO) {
        try {
            var showLoading = false
            val destUri = activity.copyIntoDocuments(source, fileName)
            // Index the copied file; yields its uri, its DocEntity and a flag
            val scannedInfo = destUri?.let { MediaFileScanner.scanFile(activity, it) }
            if (scannedInfo != null) {
                val absolutePath = UriUtils.uri2File(scannedInfo.first).absolutePath
                path = absolutePath
                showLoading = scannedInfo.third
                // A missing DocEntity gives id 0 rather than null.
                docId = scannedInfo.second?.id ?: 0L
                if (showLoading) 1 else 0
            } else {
                2
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Analytics.sendEvent("scan_file_to_pdf", "move_fail")
            val readResult = this@ScanResultOpener.lastResult
            // fromIntent and both fields of lastResult are added to the recorded message.
            // runCatching guards building that message, and if building it fails the original
            // exception is recorded instead.
            val wrapped = runCatching {
                Throwable(e.message + "\n\n    File Info: fromIntent = " + fromIntent + ", canRead = " + readResult?.first + ", size = " + readResult?.second + " [" + readResult + "]")
            }
            val cause = wrapped.getOrNull()
            CrashlyticsManager.getInstance().recordException(cause ?: e)
            3
        }
    }

    // Hide progress bar after the import attempt
    activity.homeFragment?.binding?.progressBar?.visibility = View.GONE

    // Codes 2 and 3 each show their own toast and open nothing; codes 0 and 1 continue.
    if (moveResult == 2) {
        ToastUtils.showShort(activity.getString(2131820958))
    } else if (moveResult == 3) {
        ToastUtils.showShort(activity.getString(2131820916))
    } else {
        // Code 1 means the scanner's third value was true, and the home fragment is put into its
        // loading state.
        if (moveResult == 1) {
            val homeFragment = activity.homeFragment
            if (homeFragment != null) {
                homeFragment.setLoadingState(true)
            }
        }
        val finalPath = path
        val finalId = docId
        // The result screen opens only when a path was captured. The path and id are passed under
        // the two intent keys.
        if (!TextUtils.isEmpty(finalPath))
        {
            val intent = Intent(activity, AllLovePDFDocScannerResultActivity::class.java)
            intent.putExtra("kYgfSWsx", finalPath)
            intent.putExtra("xnvsYLtP", finalId)
            activity.startActivity(intent)
        }
    }
}
