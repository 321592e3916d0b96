/*
 * Reports an add_widget_cancel analytics event when a WidgetTipDialog is dismissed while its shown
 * flag is false; button actions are ignored.
 */
package com.selravex.allpdf.view.ui

import androidx.fragment.app.DialogFragment
import app.base2.ActionListener
import app.dialog.WidgetTipDialog
import app.common2.Analytics

class AllLovePDFReaderHomeActivityWidgetCancelListener : ActionListener {

    override fun onDismissed(dialog: DialogFragment) {
        if (dialog is WidgetTipDialog && !dialog.shown) {
            Analytics.sendEvent("add_widget_cancel", null)
        }
    }

    override fun onAction(dialog: DialogFragment, which: Int) {
    }

}
