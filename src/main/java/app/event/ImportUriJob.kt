/*
 * Resolves a URI to a file and, on the IO dispatcher, checks it with readFileState. A readable,
 * non-empty file is renamed into the mlkit_docscan folder under the app's files directory. The
 * result is the moved file's URI, or the input URI whenever the check or the rename fails, and it
 * is delivered to onScanResult on the main dispatcher.
 */
package app.event

import android.net.Uri
import com.blankj.utilcode.util.UriUtils
import com.selravex.allpdf.view.ApplicationAllLovePDF
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.artifex.mupdf.fitz.CrashlyticsManager

// Moves a readable, non-empty file into the app's mlkit_docscan folder, then hands
// the resulting URI (or the original one) to onScanResult on the main thread.
internal suspend fun HomeScanLauncher.ImportUriJob(it: Uri) {
    val file = UriUtils.uri2File(it)
    val last = withContext(Dispatchers.IO) {
        try {
            val pair = readFileState(file)
            val canRead = pair.first
            val fileSize = pair.second
            if (canRead && fileSize > 0L) {
                val destDir = File(ApplicationAllLovePDF.getInstance().filesDir, "mlkit_docscan")
                destDir.mkdirs()
                val newFile = File(destDir, file.getName())
                // renameTo moves rather than copies and returns false on failure, for example
                // across file systems; the original URI is then used. The state read from the
                // moved file is discarded.
                if (file.renameTo(newFile)) {
                    readFileState(newFile)
                    Uri.fromFile(newFile)
                } else {
                    it
                }
            } else {
                it
            }
        } catch (t: Throwable) {
            // Errors inside the block are recorded and fall back to the original URI. uri2File
            // runs before the try block, so an error there is not caught here.
            CrashlyticsManager.getInstance().recordException(t)
            it
        }
    }
    withContext(Dispatchers.Main) {
        onScanResult(last)
    }
}
