/*
 * Opens a PDF for the split screen. The document loads on the IO dispatcher and is stored on the
 * activity. A document that needs a password gets the loading view; any other is handed to
 * onPdfLoaded once the activity is started.
 */
package app.reader

import android.net.Uri
import androidx.lifecycle.withStarted
import com.selravex.allpdf.R
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFSplitActivity
import app.dialog.ConfirmDialog2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.files.DialogDismissListener
import app.anim.PdfDocumentCore

suspend fun openPdfSplit(activity: AllLovePDFPDFSplitActivity, uri: Uri) {
    try {
        activity.document = withContext(Dispatchers.IO) {
            loadDocumentFromUri(activity, uri)
        }
        activity.document?.let { doc ->
            if (synchronized(doc) { doc.document.needsPassword() }) {
                AllLovePDFPDFSplitActivity.showLoading(activity)
            } else {
                // withStarted suspends until the lifecycle is at least STARTED.
                activity.lifecycle.withStarted {
                    AllLovePDFPDFSplitActivity.onPdfLoaded(activity, uri, doc)
                }
            }
        }
    } catch (e: Throwable) {
        // Any Throwable from the try block, including one from onPdfLoaded, ends here and shows
        // the password-required dialog.
        activity.lifecycle.withStarted {
            showPasswordErrorDialog(activity)
        }
    }
}

private fun loadDocumentFromUri(activity: AllLovePDFPDFSplitActivity, uri: Uri): PdfDocumentCore {
    return PdfDocumentCore(uri.path?.replace("file:///", ""))
}

private fun showPasswordErrorDialog(activity: AllLovePDFPDFSplitActivity) {
    val title: String = activity.getString(R.string.password_required)
    val message: String = activity.getString(R.string.password_file_protect)
    val action: DialogDismissListener = DialogDismissListener(activity, null)
    ConfirmDialog2(title, message, action)
        .showSafely(activity.supportFragmentManager)
}
