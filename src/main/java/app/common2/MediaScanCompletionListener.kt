/*
 * Turns the media scanner's completion callback into the result of a suspended coroutine. When a
 * scan finishes, a coroutine on the IO dispatcher resolves the scanned uri through
 * MediaFileScanner.resolveUri. It then resumes the stored continuation with the value or with the
 * exception.
 */
package app.common2

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import com.selravex.allpdf.view.db.data.DocEntity
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MediaScanCompletionListener(
    private val context: Context,
    private val continuation: CancellableContinuation<Triple<Uri, DocEntity?, Boolean>>,
    private val uri: Uri
) : MediaScannerConnection.OnScanCompletedListener {

    private class MediaScanCoroutine(
        private val uri: Uri?,
        private val context: Context,
        private val continuation: CancellableContinuation<Triple<Uri, DocEntity?, Boolean>>,
        private val fallbackUri: Uri
    ) {
        suspend fun run() {
            try {
                // The scanner may report a null uri, and in that case the uri given at
                // construction is used.
                val image = if (uri != null) {
                    MediaFileScanner.resolveUri(context, uri)
                } else {
                    MediaFileScanner.resolveUri(context, fallbackUri)
                }
                continuation.resumeWith(Result.success(image))
            } catch (e: Exception) {
                // Exceptions from resolving reach the suspended caller instead of ending on the IO
                // thread.
                continuation.resumeWith(Result.failure(e))
            }
        }
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        CoroutineScope(Dispatchers.IO).launch {
            MediaScanCoroutine(uri, context, continuation, this@MediaScanCompletionListener.uri).run()
        }
    }
}
