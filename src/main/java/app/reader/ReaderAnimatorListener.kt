/*
 * Ties reader state to an edit-mode animation. When it starts, the reader is marked not ready,
 * editing is set false, the add button and right panel are shown, and the reader view shifts by
 * the toolbar padding. Editing becomes true only on end, and cancel does nothing.
 */
package app.reader

import android.animation.Animator
import android.view.View
import app.databinding.EditorBinding
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity

class ReaderAnimatorListener(
    private val activity: AllLovePDFPDFReaderActivity,
    private val binding: EditorBinding
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        activity.viewModel.isEditing = true
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        activity.readerReady.set(false)
        activity.viewModel.isEditing = false
        binding.addButton.show()
        binding.rightPanel.visibility = View.VISIBLE
        activity.readerView.offsetY += activity.toolbarPaddingTop
    }
}
