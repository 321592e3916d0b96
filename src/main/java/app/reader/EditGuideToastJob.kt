/*
 * Shows an editing hint toast chosen by whether the displayed page has a selection. View state is
 * read on the caller's dispatcher, and only the toast is switched to Main. If the displayed view
 * is not a PageView, textId stays null and nothing is shown.
 */
package app.reader

import app.R
import app.anim.PageView
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EditGuideToastJob(private val activity: AllLovePDFPDFReaderActivity) {
    suspend fun invokeSuspend() {
        var textId: Int? = null
        val pageView = activity.readerView.displayedView as? PageView
        if (pageView != null) {
            textId = if (pageView.hasSelection()) {
                R.string.edit_hint_2
            } else {
                R.string.edit_hint
            }
        }
        if (textId != null) {
            val resId: Int = textId
            withContext(Dispatchers.Main) {
                ToastStringJob(activity, resId)()
            }
        }
    }
}
