/*
 * Finishes an annotation edit. It logs an analytics event, stops any running scroll, queues the
 * item as pending in the view model, and posts a TaskRunner for the page onto the root view's
 * message queue.
 */
package app.reader

import app.anim.PageView2
import app.common2.Analytics
import app.pdf.AnnotationItem
import app.dispatch.TaskRunner
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity

class AnnotationSaveJob(
    private val item: AnnotationItem?,
    private val activity: AllLovePDFPDFReaderActivity,
    private val page: PageView2
) {
    operator fun invoke() {
        // The event name comes from the type only when the item carries an annotation, and a null
        // item sends a null id. Codes 8, 9 and 11 are the same layout types that
        // AnnotationCreateJob colors.
        val eventId = item?.let {
            if (it.annotation != null) it.type.let { eventType ->
                when (eventType) {
                    8 -> "backcolor"
                    9 -> "underline"
                    11 -> "deleteline"
                    else -> "unknown"
                }
            } else "unknown"
        }
        Analytics.sendEvent("edit_style_use", eventId)
        activity.readerView.scroller?.forceFinished(true)
        activity.viewModel.addPendingAnnotation(item, true)
        activity.binding.root.post(TaskRunner(page, 12))
    }
}
