/*
 * Resolves a URI to a file path, opens it as a PdfDocumentCore and decides what the reader shows:
 * a damaged-file dialog, a password dialog or the reader view. The loading part runs inside
 * runCatching on the caller's dispatcher, and the code switches to Dispatchers.Main for UI work.
 * Any exception thrown there shows a toast and finishes the activity. The steps set
 * activity.filePath, activity.pageAdapter and the view model's document, and the later checks read
 * them.
 */
package app.reader

import android.net.Uri
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.selravex.allpdf.R
import com.selravex.allpdf.view.ApplicationAllLovePDF
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity
import app.databinding.EditorBinding
import app.dialog.ConfirmDialog2
import app.dialog.InputDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.files.DialogDismissListener
import app.anim.PdfDocumentCore
import app.common2.UriFileHelper
import app.editor.PdfViewModel
import java.io.File
import java.io.FileInputStream

class OpenPdfUri constructor(
    private val uri: Uri,
    private val activity: AllLovePDFPDFReaderActivity
) {
    suspend fun open() {
        kotlin.runCatching {
            val app = ApplicationAllLovePDF.InstanceProvider.getInstance()
            activity.filePath = UriFileHelper.getFilePath(app, uri)
            // An unreadable file counts as -1 bytes, a missing path as 0
            var size = 0
            try {
                size = activity.filePath?.let {
                    // available() stands in for the size, so an empty file gives 0 and takes the
                    // damaged-file branch.
                    FileInputStream(File(it)).use { inputStream -> inputStream.available() }
                } ?: 0
            } catch (e: Exception) {
                // For example, a path that cannot be opened throws FileNotFoundException and lands
                // here.
                size = -1
            }
            if (activity.filePath != null && size > 0) {
                // pageAdapter stays null when the path is empty or the core opens without a
                // document.
                activity.pageAdapter = activity.filePath?.takeIf { it.isNotEmpty() }?.let { PdfDocumentCore(it) }?.takeIf { core -> core.document != null }
            } else {
                withContext(Dispatchers.Main) {
                    (activity.binding as EditorBinding).progressBar.visibility = View.GONE
                    ConfirmDialog2(
                        activity.getString(R.string.pdf_damaged_title),
                        activity.getString(R.string.pdf_damaged_content),
                        DialogDismissListener(activity, null)
                    ).showSafely(activity.supportFragmentManager)
                }
                // runCatching is inline, so this return leaves open() itself and skips the rest.
                return
            }
            // This branch does not return: the null adapter is still stored in the view model, and
            // closing the dialog finishes the activity.
            if (activity.pageAdapter == null) {
                ConfirmDialog2(
                    activity.getString(R.string.pdf_damaged_title),
                    activity.getString(R.string.pdf_damaged_content),
                    DialogDismissListener(activity) {
                        activity.finish()
                    }
                ).showSafely(activity.supportFragmentManager)
            }
            (activity.viewModel as PdfViewModel).document = activity.pageAdapter
            (activity.viewModel as PdfViewModel).annotationsLazy.value
        }.getOrElse { throwable ->
            withContext(Dispatchers.Main) {
                (activity.binding as EditorBinding).progressBar.visibility = View.GONE
                // Failures from path resolution, opening the core or loading annotationsLazy all
                // end up here.
                ToastUtils.showShort(throwable.message)
                activity.finish()
            }
            return
        }
        withContext(Dispatchers.Main) {
            // With a null adapter nothing more happens here, because the dialog from the earlier
            // check is already showing.
            activity.pageAdapter?.let { adapter ->
                when {
                    // A document with zero pages is reported as damaged before the password check
                    // runs.
                    adapter.pageCount == 0 -> {
                        ConfirmDialog2(
                            activity.getString(R.string.pdf_damaged_title),
                            activity.getString(R.string.pdf_damaged_content),
                            DialogDismissListener(activity, null)
                        ).showSafely(activity.supportFragmentManager)
                    }
                    synchronized(adapter) {
                        adapter.document.needsPassword()
                    } -> {
                        (activity.viewModel as PdfViewModel).isInputListenerSet = true
                        // Only one password dialog at a time
                        if (activity.loadingDialog == null) {
                            InputDialog(
                                activity.getString(R.string.input_password),
                                activity.getString(R.string.pdf_enter_password),
                                true,
                                null,
                                null,
                                null,
                                PdfPasswordDialogListener(activity)
                            ).also {
                                // Keeping the dialog in loadingDialog makes a later call skip
                                // showing a second one.
                                activity.loadingDialog = it
                            }.showSafely(activity.supportFragmentManager)
                        }
                    }
                    else -> activity.initReaderView()
                }
            }
        }
    }
}
