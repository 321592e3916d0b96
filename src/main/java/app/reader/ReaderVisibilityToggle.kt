/*
 * Shows the editor's progress bar when the argument is true and removes it from layout with GONE
 * when it is false.
 */
package app.reader

import android.view.View
import app.databinding.EditorBinding
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity

class ReaderVisibilityToggle(
    private val activity: AllLovePDFPDFReaderActivity
): (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {

        val binding = activity.binding as EditorBinding
        when(p1){
            true -> binding.progressBar.visibility = View.VISIBLE
            false -> binding.progressBar.visibility = View.GONE
        }
    }

}
