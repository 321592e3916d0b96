/*
 * Builds an annotation from an AnnotationItem on the open document, queues it in the view model
 * and clears the cached drawing of the matching shown page.
 */
package app.reader

import androidx.lifecycle.lifecycleScope
import app.pdf.AnnotationItem
import app.pdf.createInkAnnotation
import app.pdf.createMarkupAnnotation
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.editor.PdfViewModel

public class RefreshPageTask(private val activity: AllLovePDFPDFReaderActivity, private val pageItem: AnnotationItem) {
    public fun refresh(): Unit {
        val annotation = when {
            // Items of type 15 are built with createInkAnnotation, and every other type with
            // createMarkupAnnotation.
            pageItem.type == 15 -> activity.pageAdapter?.let { core ->
                core.createInkAnnotation(pageItem)
            }
            else -> activity.pageAdapter?.let { core ->
                core.createMarkupAnnotation(pageItem)
            }
        }
        // Nothing is queued when no document is loaded or creating the annotation gives null.
        if (annotation == null) {
            return
        }
        // The view-model update and the page redraw run on the main thread.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            (activity.viewModel as PdfViewModel).addPendingAnnotation(pageItem, false)
            // Redraw the shown page that holds the annotation
            activity.readerView.displayPages?.let { displayPages ->
                for (item in displayPages) {
                    if (item.page == pageItem.page) {
                        item.clearCache()
                        // Only the first shown page with a matching number is cleared.
                        break
                    }
                }
            }
        }
    }
}
