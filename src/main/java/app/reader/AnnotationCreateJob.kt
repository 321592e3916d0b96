/*
 * Turns the current text selection on a displayed page into a markup annotation and hands it off
 * for saving. It takes the first visible page with a non-empty selection box, picks a color from
 * the current layout type, copies the selection quads and stamps a creation date. It then builds
 * the item through the page adapter and runs AnnotationSaveJob on the main dispatcher with that
 * same page.
 */
package app.reader

import androidx.lifecycle.lifecycleScope
import app.anim.PageView2
import app.pdf.AnnotationData
import app.pdf.AnnotationItem
import app.pdf.createMarkupAnnotation
import app.pdf.PdfColors
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

class AnnotationCreateJob(private val activity: AllLovePDFPDFReaderActivity) {
    operator fun invoke() {
        // Returns without doing anything when no displayed page has a selection.
        val createdPage: PageView2 = activity.readerView.displayPages
            .firstOrNull { pages ->
                pages.selectBox?.isNotEmpty() == true
            } ?: return
        // A missing layout gives -1, which falls to the else branch and so gets the yellow color.
        val layoutType = activity.viewModel.currentLayout?.type ?: -1
        val pageNum = createdPage.page
        val color = when (layoutType) {
            8 -> {
                // Yellow (highlight)
                -7341
            }

            9 -> {
                // Green
                -15678664
            }

            11 -> {
                // Red
                -65536
            }

            else -> {
                -7341
            }
        }
        val annotationColor = PdfColors.toComponents(color)
        val annotation = annotationColor.toList()
        val quads = createdPage.selectBox?.let { res ->
            res.toList()
        } ?: emptyList()

        // 清除毫秒
        val createDate: Date = Date((System.currentTimeMillis() / 1000) * 1000)
        val annotationItem =
            AnnotationItem(
                page = pageNum,
                annotation = null,
                info = AnnotationData(
                    colors = annotation,
                    type = layoutType,
                    author = "",
                    modificationDate = createDate,
                    quadPoints = quads
                )
            )
        // Null when the activity has no page adapter; AnnotationSaveJob accepts a null item.
        val callback = activity.pageAdapter?.let { dataSet ->
            dataSet.createMarkupAnnotation(annotationItem)
        }
        activity.lifecycleScope.launch(Dispatchers.Main) {
            AnnotationSaveJob(callback, activity, createdPage)()
        }
    }
}
