/*
 * Writes the chosen pages of a PDF into a new document and reports the result through the split
 * fragment. run opens the source with its password on the IO dispatcher. It splits the pages,
 * saves them to a newly created output uri, media-scans that uri and posts an event. Back on the
 * calling context it sends analytics, may show a notification, and shows a result dialog or a
 * toast. A null result or an exception leads to a storage permission request, and an exception
 * also deletes any output already created.
 */
package app.reader

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.lifecycle.withResumed
import app.common2.Analytics
import app.common2.createPdfUri
import app.common2.deleteUri
import app.common2.MediaFileScanner
import app.dialog.DocumentActionFragment
import app.event.IntValueHolder
import app.eventbus.EventBus
import app.files.NotificationHelper
import app.pdf.PdfSplitter
import com.blankj.utilcode.util.ToastUtils
import com.tom_roush.pdfbox.io.MemoryUsageSetting
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.selravex.allpdf.view.ApplicationAllLovePDF
import com.selravex.allpdf.view.db.data.DocEntity
import com.selravex.allpdf.view.ui.reader.SplitPagesFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * pageNumbers goes to PdfSplitter unchanged, and its size is reported in the success analytics
 * event.
 */
class SplitPdfTask(
    private val fragment: SplitPagesFragment,
    private val resolver: ContentResolver,
    private val uri: Uri,
    private val fileName: String,
    private val password: String,
    private val pageNumbers: List<Int>,
    private val context: Context
) {

    /**
     * It touches the fragment's views before and after the IO block, so it is meant to run in a
     * main-thread coroutine.
     */
    suspend fun run() {
        // Declared outside try so the catch block can delete an output file created before the
        // failure.
        var createdUri: Uri? = null
        try {
            fragment.binding?.rightContainer?.visibility = View.VISIBLE
            fragment.setButtonsEnabled(false)
            // result is null when either stream fails to open; otherwise it is the scanner's pair,
            // whose first goes to the dialog and whose second is read as a DocEntity.
            val result = withContext(Dispatchers.IO) {
                resolver.openInputStream(uri)?.use { input ->
                    val outputUri = resolver.createPdfUri(fileName)
                    // Recorded before the output stream opens, so a failure during writing still
                    // lets the catch remove the new file.
                    createdUri = outputUri
                    resolver.openOutputStream(outputUri)?.use { output ->
                        PDDocument.load(input, password,
                            MemoryUsageSetting.setupTempFileOnly()
                        ).use { doc ->
                            val splitDocument = PdfSplitter(0).split(doc, pageNumbers)
                            // Saved while the source document is still open, since both use blocks
                            // close only after this block returns.
                            splitDocument.save(output)
                            val scanned = MediaFileScanner.scanFile(context, outputUri)
                            EventBus.get()
                                .post(IntValueHolder(8), IntValueHolder::class.java.name)
                            scanned
                        }
                    }
                }
            }
            if (result != null) {
                // The entity may be null, in which case the dialog gets 0 for both date and id.
                val entity = result.second as DocEntity?
                Analytics.sendEvent(
                    "split_file_success",
                    pageNumbers.size.toString()
                )
                Analytics.sendEvent(
                    "split_pdf_way",
                    fragment.arguments?.getString("key_from")
                )
                val application = ApplicationAllLovePDF.getInstance()
                if (NotificationHelper.isNotificationEnabled(application)) {
                    NotificationHelper.showNotification(application, 9)
                }
                val activity = fragment.activity
                // A dialog needs a live host activity; otherwise the success message falls back to
                // a toast.
                if (activity != null && !activity.isFinishing) {
                    DocumentActionFragment.newInstance(
                        result.first,
                        fileName,
                        entity?.date ?: 0L,
                        entity?.id ?: 0L,
                        fragment.getString(R.string.split_file_success_toast),
                        "split_success_click"
                    ).showSafely(fragment.childFragmentManager)
                } else {
                    ToastUtils.getDefaultMaker().show(fragment.getString(R.string.split_file_success_toast))
                }
            } else {
                // A null result is handled the same way as a missing storage permission.
                fragment.requestStoragePermission()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            fragment.requestStoragePermission()
            createdUri?.let {
                context.deleteUri(it)
            }
        } finally {
            // Runs on success and on failure, so the buttons never stay disabled after a split.
            fragment.setButtonsEnabled(true)
            // the progress view is only hidden once the fragment is resumed again
            fragment.withResumed {
                fragment.binding?.rightContainer?.visibility = View.GONE
            }
        }
    }

}
