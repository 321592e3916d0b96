package app.event

import android.net.Uri
import app.uri.UriUtils
import com.selravex.allpdf.view.ApplicationAllLovePDF
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import t9.e_2

// Moves a readable, non-empty file into the app's mlkit_docscan folder, then hands
// the resulting URI (or the original one) to onScanResult on the main thread.
internal suspend fun HomeScanLauncher.ImportUriJob(it: Uri) {
    val file = UriUtils.toFile(it)
    val last = withContext(Dispatchers.IO) {
        try {
            val pair = readFileState(file)
            val canRead = pair.first
            val fileSize = pair.second
            // Unreadable or empty files stay where they are, and the original URI is passed on.
            if (canRead && fileSize > 0L) {
                val destDir = File(ApplicationAllLovePDF.getInstance().filesDir, "mlkit_docscan")
                destDir.mkdirs()
                val newFile = File(destDir, file.getName())
                // renameTo reports failure by returning false rather than throwing, so the
                // original URI is kept.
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
            e_2.a().b(t)
            it
        }
    }
    withContext(Dispatchers.Main) {
        onScanResult(last)
    }
}
