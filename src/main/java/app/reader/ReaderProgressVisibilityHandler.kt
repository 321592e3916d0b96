/*
 * Shows or hides the handle bar (not the progress bar) by the Boolean argument, using GONE so it
 * takes no layout space.
 */
package app.reader

import android.view.View
import app.databinding.EditorBinding
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity

class ReaderProgressVisibilityHandler(
    private val activity: AllLovePDFPDFReaderActivity
)  : (Boolean) -> Unit{
    override fun invoke(p1: Boolean) {
        val binding = activity.binding as EditorBinding
        binding.handleBar.visibility = if (p1) View.VISIBLE else View.GONE
    }

}
