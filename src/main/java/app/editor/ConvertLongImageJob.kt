/*
 * Renders the view model's document into page bitmaps, merges them into one tall bitmap, and
 * reports through convertStatusLive. It posts progress updates while rendering and merging, then a
 * final status that carries the merged bitmap, or null when no pages came back. The result is also
 * kept weakly in AppState.longImage. Success or failure, plus a ten-page bucket of the page count,
 * go to Analytics.
 */
package app.editor

import app.state.AppState
import androidx.lifecycle.viewModelScope
import app.common2.Analytics
import app.common2.PdfPageRenderer
import app.editor.LongImageViewModel.ConvertStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * 执行PDF长图转换任务
 */
class ConvertLongImageJob(
    private val viewModel: LongImageViewModel,
    private val segmentHeight: Int,
    private val pageCountRef: Ref.IntRef,
) {

    /**
     * A null document returns without posting any status, so observers keep their last value.
     */
    suspend fun run() {
        val doc = viewModel.document ?: return

        // Each rendered page index is posted as progress with no bitmap, and the second argument
        // is ignored.
        val renderer: ((Int, Int) -> Unit) = { page, _ ->
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                viewModel.convertStatusLive.postValue(ConvertStatus(null, page))
            }
        }
        val list = PdfPageRenderer.renderPages(doc, 10, segmentHeight, renderer)

        if (list.isNotEmpty()) {
            val result = PdfPageRenderer.mergeBitmaps(list) { padding ->
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    // Merge progress is stored in the shared pageCountRef, which the final
                    // statuses below also read as their progress.
                    pageCountRef.element = padding
                    viewModel.convertStatusLive.postValue(ConvertStatus(null, pageCountRef.element))
                }
            }
            Analytics.sendEvent("convert_long_image_result", "success")
            // Being weak, this reference lets the bitmap be collected once no other strong
            // reference holds it.
            AppState.longImage = WeakReference(result)
            withContext(Dispatchers.Main) {
                viewModel.document?.let {
                    // Integer division buckets the count, so 37 pages gives base 30 and the event
                    // value "30-40".
                    val base = it.pageCount / 10 * 10
                    Analytics.sendEvent("convert_long_image_page_num", "${base}-${base + 10}")
                }
                viewModel.convertStatusLive.postValue(ConvertStatus(result, pageCountRef.element))
            }
        } else {
            Analytics.sendEvent("convert_long_image_result", "fail")
            withContext(Dispatchers.Main) {
                viewModel.convertStatusLive.postValue(ConvertStatus(null, pageCountRef.element))
            }
        }
    }

}
