/*
 * Routes an annotation item from the reader to background work on the IO dispatcher, deleting it
 * through DeleteAnnotationJob or rewriting it through RefreshPageTask. A null item, or one without
 * a PDFAnnotation, starts no work.
 */
package app.reader

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.pdf.AnnotationItem
import com.artifex.mupdf.fitz.PDFAnnotation
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.editor.DeleteAnnotationJob

/**
 * Implementing the function type lets an instance be passed wherever an (AnnotationItem?) -> Unit
 * callback is expected.
 */
class AnnotationEventHandler(private val activity: AllLovePDFPDFReaderActivity)
    : (AnnotationItem?) -> Unit
{
    override fun invoke(item: AnnotationItem?) {
        item?.let {
            // Mode "POP" sends the item to DeleteAnnotationJob in the view model scope, which
            // outlives the activity. Any other mode writes it again through RefreshPageTask in
            // the activity scope.
            val status: Boolean = it.mode == "POP"
            val pdfAnnotation: PDFAnnotation? = item.annotation

            if (status) {
                val viewModel = activity.viewModel
                // The mode alone does not start a job: a "POP" item whose annotation is null is
                // dropped here.
                if (pdfAnnotation != null) viewModel.viewModelScope.launch(
                    Dispatchers.IO
                ) {
                    DeleteAnnotationJob(
                        viewModel,
                        item,
                    ).run()
                }
            } else {
                if (pdfAnnotation != null) activity.lifecycleScope.launch(
                    Dispatchers.IO
                ) {
                    RefreshPageTask(
                        activity,
                        item,
                    ).refresh()
                }
            }
        }
    }
}
