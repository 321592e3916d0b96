/*
 * Tip action that logs the click, removes the highlight overlay from its container and taps the
 * editor's add button; the reader's binding must be an EditorBinding, or the cast throws.
 */
package app.event

import android.view.ViewGroup
import app.common2.Analytics
import app.databinding.EditorBinding
import app.jaldetro.HighlightOverlayView
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity

class EditTipDismissAction(val container: ViewGroup, val view: HighlightOverlayView, val activity: AllLovePDFPDFReaderActivity) : () -> Unit {
    override fun invoke() {
        Analytics.sendEvent("edit_button_tip_click", "button")
        container.removeView(view)
        (activity.binding as EditorBinding).addButton.performClick()
    }
}
