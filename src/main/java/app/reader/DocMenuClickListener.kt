/*
 * Handles the reader's document menu choices: saving as a long image, showing file info, printing
 * and sharing. Each branch works from the DocEntity or from the activity's current state. Every
 * click, including an unmatched id, dismisses the dialog at the end.
 */
package app.reader

import android.content.DialogInterface
import android.os.Bundle
import android.provider.OpenableColumns
import androidx.core.net.toFile
import androidx.lifecycle.viewModelScope
import app.R
import app.common2.Analytics
import app.common2.ShareUtils
import app.common2.UriDocumentFile
import app.editor.LongImageConvertJob
import app.editor.PrintFileCoroutine
import app.dialog.ConfirmDialog2
import app.dialog.FileInfoFragment
import app.dialog.ProgressDialogFragment
import app.files.FileOpenUtils.ErrorDialogListener
import app.files.FileSource
import com.blankj.utilcode.util.ToastUtils
import com.selravex.allpdf.view.db.data.DocEntity
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.Collections

class DocMenuClickListener(private val doc: DocEntity, private val activity: AllLovePDFPDFReaderActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (which) {
            R.id.saveImage -> {
                Analytics.sendEvent("convert_long_image_click", null)
                val progress = ProgressDialogFragment()
                // The progress dialog is shown before the background job starts, and
                // ConvertDialogCallback is given that dialog so the job's listener can act on it.
                progress.showIfNotShowing(activity.supportFragmentManager)
                val viewModel = activity.viewModel
                // The page index is read once here, on the click thread, so the conversion uses
                // the page that was shown when the user tapped.
                val currentPage = activity.pageIndex
                val listener = ConvertDialogCallback(progress, activity)
                // A mutable int holder that starts at 0 and is handed to the job; this listener
                // never reads it.
                val resultRef = kotlin.jvm.internal.Ref.IntRef()
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    LongImageConvertJob(viewModel, currentPage, listener, resultRef).run()
                }
            }

            R.id.list_more_info -> {
                val fileInfoFragment = FileInfoFragment()
                val bundle = Bundle()
                // A null docType stores a null string, and FileInfoFragment receives every field
                // from the DocEntity, not from the open reader.
                bundle.putString("docType", doc.docType?.name)
                bundle.putString("path", doc.path)
                bundle.putString("fileName", doc.name)
                bundle.putLong("lastDate", doc.date)
                bundle.putLong("size", doc.size)
                fileInfoFragment.arguments = bundle
                fileInfoFragment.showSafely(activity.supportFragmentManager)
            }

            R.id.printFile -> {
                // Without a page adapter, printing does nothing, but the dialog is still dismissed
                // below.
                if (activity.pageAdapter != null) {
                    // A file scheme, matched case-insensitively, is wrapped as FileSource over the
                    // normalized File. Any other scheme becomes a UriDocumentFile whose display
                    // name may be null. A null dataUri leaves build null.
                    val build = activity.dataUri?.let { docUri ->
                        if ("file".equals(docUri.scheme, ignoreCase = true)) FileSource(docUri.normalizeScheme().toFile()) else UriDocumentFile(
                            activity,
                            docUri,
                            androidx.documentfile.provider.DocumentFile.fromSingleUri(activity, docUri)?.name
                        )
                    }
                    // With no printable source, an error dialog is shown instead of printing.
                    if (build == null) {
                        ConfirmDialog2(
                            activity.getString(R.string.print_failed_title),
                            activity.getString(R.string.print_failed_message), ErrorDialogListener()
                        ).showSafely(activity.supportFragmentManager)
                    } else {
                        val viewModel = activity.viewModel
                        // Printing runs on the IO dispatcher only once the document is open;
                        // otherwise a loading toast is shown and nothing is queued.
                        if (viewModel.isDocumentOpen) {
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                PrintFileCoroutine(build, viewModel, activity, null).invokeSuspend(Unit)
                            }
                        } else {
                            ToastUtils.showShort(activity.resources.getString(R.string.pdf_prepare_loading))
                        }
                    }
                }
            }

            R.id.list_more_share -> {
                // Shares the single file found at the entity's stored path.
                ShareUtils.shareFiles(activity, Collections.singletonList(File(doc.path)))
            }
        }
        // Runs after every branch; a null dialog is skipped.
        dialog?.dismiss()
    }
}
