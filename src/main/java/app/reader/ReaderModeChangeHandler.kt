/*
 * Reacts to reader mode actions by switching which parts of the editor screen are visible. Accept
 * logs an analytics event and clears the click rectangles of the displayed pages. Main animates
 * back to viewing mode with the editing controls shown, and Annot hides them, shows the annotation
 * toolbar and refreshes its buttons. Null and any other action do nothing, and the Main and Annot
 * branches require the activity's view model to be set.
 */
package app.reader

import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import app.editor.PdfViewModel
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity
import app.common2.Analytics
import app.databinding.EditorBinding
import app.anim.PdfViewBase

class ReaderModeChangeHandler(
    private val binding: EditorBinding,
    private val activity: AllLovePDFPDFReaderActivity
) : (JaldeTroAction?) -> Unit {
    override fun invoke(action: JaldeTroAction?) {
        when (action) {
            JaldeTroAction.Accept -> {
                Analytics.sendEvent("enter_edit_page", null)
                val displayPages = activity.readerView.displayPages
                // When the displayed pages are unavailable, nothing is cleared.
                if (displayPages != null) {
                    for (page in displayPages) {
                        page.clickRect = null
                    }
                }
            }

            JaldeTroAction.Main -> {
                activity.viewModel!!.refreshSelection()
                val rootView = binding.rootView
                val transition = AutoTransition().apply { duration = 200 }
                transition.addListener(TransitionPauseListener(transition, activity))
                // Starts the transition before the visibility changes below, so those changes are
                // animated over 200 ms within rootView.
                TransitionManager.beginDelayedTransition(rootView, transition)
                binding.toolBar.visibility = View.GONE
                activity.viewModel!!.hasAnnotationsLive.value = false
                binding.loadingGroup.visibility = View.VISIBLE
                binding.editGroup.visibility = View.VISIBLE
                binding.addButton.visibility = View.VISIBLE
                binding.handleBar.visibility = View.GONE
                // Switches the reader back to viewing mode, makes it visible and refreshes its
                // views so the pages are redrawn for reading.
                activity.readerView.setMode(PdfViewBase.ViewMode.Viewing)
                activity.readerView.setVisibility(true)
                activity.readerView.refreshViews()
            }

            JaldeTroAction.Annot -> {
                binding.titleText.visibility = View.GONE
                binding.editGroup.visibility = View.GONE
                binding.addButton.visibility = View.GONE
                binding.toolBar.visibility = View.VISIBLE
                binding.loadingGroup.visibility = View.GONE
                activity.readerView.setVisibility(false)
                // Buttons are disabled first; after refreshAnnotSelection they are set from the
                // undo, redo and pending-change state, with unknown undo or redo values counted as
                // false.
                binding.toolBar.setButtonsEnabled(false, false, false)
                binding.handleBar.hideHandles()
                activity.viewModel!!.hasAnnotationsLive.value = true
                (activity.viewModel as PdfViewModel).isFirstPageLive.value = false
                activity.refreshAnnotSelection()
                activity.binding.toolBar.setButtonsEnabled(
                    activity.viewModel!!.canUndoLive.value ?: false,
                    activity.viewModel!!.canRedoLive.value ?: false,
                    activity.viewModel!!.hasPendingChanges()
                )
                activity.viewModel!!.setLayout(null)
            }

            else -> {}
        }
    }
}
