/*
 * Toggles the handles of the editor's handle bar, calling showHandles when the argument is true
 * and hideHandles otherwise.
 */
package app.reader

import app.databinding.EditorBinding
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity

class ReaderSpinnerToggler(
    private val activity: AllLovePDFPDFReaderActivity
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        val binding = activity.binding as EditorBinding
        if(p1) binding.handleBar.showHandles() else binding.handleBar.hideHandles()
    }

}
