/*
 * Removes the email overlay from its container and then taps the editor's save icon; the binding
 * must be an EditorBinding.
 */
package app.event

import android.view.ViewGroup
import app.databinding.EditorBinding
import app.jaldetro.EmailOverlayView
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity

class RemoveViewAndClick(val container: ViewGroup, val view: EmailOverlayView, val activity: AllLovePDFPDFReaderActivity) : () -> Unit {
    override fun invoke() {
        container.removeView(view)
        (activity.binding as EditorBinding).saveIcon.performClick()
    }
}
