/*
 * Handles the close tap on the retain dialog and logs an analytics event whose label says whether
 * the host activity is also finished or only the dialog is dismissed.
 */
package app.dialog

import androidx.appcompat.widget.AppCompatTextView
import app.common2.Analytics

class CloseClickHandler(private val isFinishPage: Boolean, private val fragment: RetainDialogFragment) : (AppCompatTextView) -> Unit {
    override fun invoke(view: AppCompatTextView) {
        if (isFinishPage) {
            Analytics.sendEvent("vip_retain_close", "exit")
            fragment.dismiss()
            fragment.activity?.finish()
        } else {
            Analytics.sendEvent("vip_retain_close", "cancel_sub")
            fragment.dismiss()
        }
    }
}
