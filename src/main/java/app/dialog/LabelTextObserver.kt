/*
 * Shows each non-null countdown minutes value in the retain dialog's time text while its binding
 * exists.
 */
package app.dialog

import app.databinding.LinearStatsBinding

class LabelTextObserver(private val fragment: RetainDialogFragment) : (String?) -> Unit {
    override fun invoke(value: String?) {
        if (value != null) {
            (fragment.binding as LinearStatsBinding?)?.timeText?.text = value
        }
    }
}
