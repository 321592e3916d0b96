/*
 * Shows or hides the subtitle from a nullable flag and, when the subtitle is shown before any page
 * change, refreshes the current page in a posted task.
 */
package app.reader

import android.view.View
import app.editor.PdfViewModel
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity
import app.databinding.EditorBinding

class ReaderVisibilityHandler(
    private val binding: EditorBinding,
    private val activity: AllLovePDFPDFReaderActivity
) : (Boolean?) -> Unit {
    override fun invoke(showEditText: Boolean?) {
        // A null flag leaves the screen unchanged.
        if (showEditText != null) {
            binding.subtitleText.visibility =
                if (showEditText) View.VISIBLE else View.GONE

            if (showEditText && !(activity.viewModel as PdfViewModel).isPageChanged) {
                // Posted to run later on the UI thread; the header appears only when the adapter
                // has a page at the displayed index, while the selection refresh always runs.
                binding.closeIcon.post {
                    val currentPos = activity.readerView.displayedIndex
                    val viewBag = activity.pageAdapter
                    val page = viewBag!!.getPage(currentPos)
                    if (page != null) {
                        viewBag!!.updatePage(currentPos)
                        binding.headerLayout.visibility = View.VISIBLE
                    }
                    activity.refreshAnnotSelection()
                }
            }
        }
    }
}
