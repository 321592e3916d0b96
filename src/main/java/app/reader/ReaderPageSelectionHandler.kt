/*
 * Handles an annotation selection. The displayed page whose pageNumber matches the annotation's
 * pageIndex loses its click rect and cache, isFirstLoad is cleared, and the selection is refreshed
 * 500 ms later.
 */
package app.reader

import app.annotation.AnnotationItem
import app.editor.PdfViewModel
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity

class ReaderPageSelectionHandler(
    private val activity: AllLovePDFPDFReaderActivity
) : (AnnotationItem?) -> Unit {
    override fun invoke(p1: AnnotationItem?) {
        // A null item does nothing.
        val annotation = p1 ?: return
        val currentView = activity.readerView
        val viewNeedsUpdate = currentView.displayPages.find { annotation.pageIndex == it.pageNumber }
        viewNeedsUpdate?.clickRect = null
        viewNeedsUpdate?.clearCache()
        val vm = activity.viewModel as PdfViewModel
        vm.isFirstLoad = false
        activity.readerView.postDelayed({
            activity.refreshAnnotSelection()
        }, 500L)
    }

}
