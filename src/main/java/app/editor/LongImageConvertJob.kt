/*
 * Renders the view model's document, stitches the page bitmaps into one tall image, and keeps it
 * as a weak reference in AppState.longImage. Progress and the result go through onResult as (page,
 * bitmap, failed). Progress callbacks are posted to the main thread through viewModelScope. The
 * shared counter holds the last merged page, so the final calls report that page.
 */
package app.editor

import android.graphics.Bitmap
import app.state.AppState
import androidx.lifecycle.viewModelScope
import app.common2.Analytics
import app.common2.PdfPageRenderer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * Renders the pages of the view model's document, stitches the resulting
 * bitmaps into a single tall image and reports progress and the result
 * through [onResult].
 */
class LongImageConvertJob(
    private val viewModel: PdfViewModel,
    private val chunkSize: Int,
    private val onResult: (Int, Bitmap?, Boolean) -> Unit,
    private val counter: Ref.IntRef,
) {
    suspend fun run() {
        // With no document the job returns without ever calling onResult.
        val pdfDocument = viewModel.document ?: return
        val chunks = PdfPageRenderer.renderPages(
            pdfDocument,
            10,
            chunkSize
        ) { totalPage, _ ->
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                onResult(totalPage, null, false)
            }
        }
        if (chunks.isNotEmpty()) {
            val bitmap = PdfPageRenderer.mergeBitmaps(chunks) { page ->
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    counter.element = page
                    onResult(counter.element, null, false)
                }
            }
            Analytics.sendEvent("convert_long_image_result", "success")
            AppState.longImage = WeakReference(bitmap)
            withContext(Dispatchers.Main) {
                viewModel.document?.let {
                    // Rounds the page count down to a multiple of ten, so 37 pages are reported as
                    // the bucket "30-40".
                    var completedPage = (it.pageCount / 10) * 10
                    Analytics.sendEvent("convert_long_image_page_num", "$completedPage-${completedPage + 10}")
                }
                onResult(counter.element, bitmap, false)
            }
        } else {
            Analytics.sendEvent("convert_long_image_result", "fail")
            // On failure there is no bitmap, failed is true, and the page is the counter's last
            // value.
            onResult(counter.element, null, true)
        }
    }
}
