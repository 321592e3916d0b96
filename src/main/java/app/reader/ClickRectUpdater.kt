/*
 * Attaches or clears an annotation's click rectangle on the matching displayed reader page. A
 * visible annotation is attached only during the view model's first load.
 */
package app.reader

import app.annotation.AnnotationItem
import app.editor.PdfViewModel
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity

class ClickRectUpdater(private val activity: AllLovePDFPDFReaderActivity) :
        Function1<AnnotationItem?, Unit> {
    override fun invoke(annotation: AnnotationItem?) {
        if (annotation == null) return
        val pageIndex = annotation.pageIndex
        if ((activity.viewModel as PdfViewModel).isFirstLoad && annotation.visible) {
            val page =
                    activity.readerView.displayPages.firstOrNull { it.page == pageIndex }
            page?.clickRect = annotation
        }
        // Hiding an annotation clears the page's rectangle and the shared selection, whatever the
        // load state.
        if (!annotation.visible) {
            val page =
                    activity.readerView.displayPages.firstOrNull { it.page == pageIndex }
            page?.clickRect = null
            (activity.viewModel as PdfViewModel).selectionLive.value = null
        }
    }
}
