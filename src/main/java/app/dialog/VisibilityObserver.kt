/*
 * Shows the retain dialog's message container while the countdown runs and hides it once the view
 * model posts false; null values are ignored.
 */
package app.dialog

import android.view.View
import app.databinding.LinearStatsBinding

class VisibilityObserver(private val fragment: RetainDialogFragment) : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        if (value != null) {
            (fragment.binding as LinearStatsBinding?)?.messageContainer?.visibility = (if (value) View.VISIBLE else View.GONE)
        }
    }
}
