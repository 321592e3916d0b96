package app.editor

import app.anim.PdfDocumentCore
import app.common2.PdfPageRenderer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Renders the pages of [pageSource] on the IO dispatcher and publishes them
 * to [PreviewViewModel].preview.
 *
 * @param pageSource  The open PDF document to render.
 * @param viewModel   The view model that receives the rendered pages.
 */
class LoadPagesJob(
    private val viewModel: PreviewViewModel,
    private val pageSource: PdfDocumentCore,
) {
    suspend fun run() {
        // Rendering runs on IO; the assignment below runs back on the caller's dispatcher.
        val rawBitmaps = withContext(Dispatchers.IO) {
            // The progress callback only logs and does not update the view model.
            PdfPageRenderer.renderPages(pageSource, 1, 0) { totalPage, progress ->
                println("hello--->$totalPage-->$progress")
            }
        }
        viewModel.preview.value = rawBitmaps.firstOrNull() as android.graphics.Bitmap?
    }
}
