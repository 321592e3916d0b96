/*
 * Removes the last annotation on the target item's page, holding a class-wide lock on
 * PdfDocumentCore while it edits the document. It then asks observers to redraw that page and
 * refresh undo and redo.
 */
package app.editor

import androidx.lifecycle.viewModelScope
import app.anim.PdfDocumentCore
import app.pdf.AnnotationItem
import app.pdf.getPdfPage
import com.artifex.mupdf.fitz.PDFPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 删除目标页的最后一个标注
 */
class DeleteAnnotationJob(
    private val viewModel: PdfViewModel,
    private val target: AnnotationItem,
) {

    fun run() {
        val doc = viewModel.document
        val ret = doc?.let {
            // Holds the same lock as other PdfDocumentCore users, so the page is not changed under
            // another thread.
            synchronized(PdfDocumentCore::class.java) {
                if (target.annotation == null) false else {
                    runCatching {
                        val page = (doc.getPage(target.page) as? PDFPage)?.annotations?.toList() ?: emptyList()
                        // A page with no annotations leaves runCatching early but still counts as
                        // success, so the refresh below still runs.
                        val annot = page.lastOrNull() ?: return@runCatching
                        val pdfDocument = doc.pdfDocument
                        // The deletion sits between beginOperation and endOperation, and the page
                        // is then updated and re-cached so later reads see the change.
                        pdfDocument.beginOperation("unknown")
                        doc.getPdfPage(target.page)?.deleteAnnotation(annot)
                        annot.update()
                        pdfDocument.endOperation()
                        doc.updatePage(target.page)
                        doc.cachePage(target.page)
                    }.isSuccess
                }
            }
        } ?: return

        // A null annotation or any exception inside runCatching ends here with no UI update.
        if (!ret) return

        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.pageCountLive.postValue(null)
            viewModel.pageCountLive.postValue(target.page)
            // updateUndoRedoState sets LiveData through value, which must happen on the main
            // thread, hence the Main launch.
            viewModel.updateUndoRedoState()
        }
    }

}
