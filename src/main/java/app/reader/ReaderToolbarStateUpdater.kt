/*
 * Refreshes the toolbar's undo, redo and pending-change button states from the view model. The
 * Boolean argument is ignored, and an unset undo or redo LiveData counts as false.
 */
package app.reader

import app.databinding.EditorBinding
import app.editor.PdfViewModel
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity

class ReaderToolbarStateUpdater(
    private val activity: AllLovePDFPDFReaderActivity
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        val binding = activity.binding as EditorBinding
        val vm = activity.viewModel as PdfViewModel
        binding.toolBar.setButtonsEnabled(
            vm.canUndoLive.value ?: false,
            vm.canRedoLive.value ?: false,
            vm.hasPendingChanges()
        )
    }

}
