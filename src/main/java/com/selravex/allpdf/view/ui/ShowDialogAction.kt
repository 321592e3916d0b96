/*
 * Shows the rating dialog only when none is tracked. It stores the dialog on the activity first,
 * so repeated invocations do not stack dialogs.
 */
package com.selravex.allpdf.view.ui

import app.common2.Analytics
import app.dialog.RatingDialog

class ShowDialogAction(val activity: AllLovePDFReaderHomeActivity) : () -> Unit {
    override fun invoke() {
        val activity = activity
        if (activity.ratingDialog == null) {
            val newInstance = RatingDialog()
            newInstance.listener = DialogCallbackListener(activity)
            activity.ratingDialog = newInstance
            // The show event is sent only when showSafely reports success.
            if (newInstance.showSafely(activity.getSupportFragmentManager())) {
                Analytics.sendEvent("evaluate_show", null)
            }
        }
    }
}
