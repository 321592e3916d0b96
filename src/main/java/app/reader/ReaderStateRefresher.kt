package app.reader

import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity

/**
 * Observer that ignores its argument: each call sets the toolbar's three buttons from the view
 * model's undo and redo flags, with null counting as false, and from whether changes are pending.
 */
class ReaderStateRefresher(
    private val activity: AllLovePDFPDFReaderActivity
) : (Boolean?) -> kotlin.Unit {
    override fun invoke(unused: Boolean?) {
        activity.binding.toolBar.setButtonsEnabled(
            activity.viewModel!!.canUndoLive.value ?: false,
            activity.viewModel!!.canRedoLive.value ?: false,
            activity.viewModel!!.hasPendingChanges()
        )
    }
}
