/*
 * On dismissal, clears the home activity's rating dialog reference so ShowDialogAction can show a
 * new dialog. Button actions are ignored.
 */
package com.selravex.allpdf.view.ui

import androidx.fragment.app.DialogFragment
import app.base2.ActionListener

class DialogCallbackListener(val activity: AllLovePDFReaderHomeActivity) : ActionListener {
    override fun onDismissed(dialog: DialogFragment) {
        activity.ratingDialog = null
    }

    override fun onAction(dialog: DialogFragment, which: Int) {
    }
}
