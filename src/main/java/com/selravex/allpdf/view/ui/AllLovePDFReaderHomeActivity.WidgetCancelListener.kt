package com.selravex.allpdf.view.ui

import androidx.fragment.app.DialogFragment
import dialog.DialogResultListener
import app.dialog.WidgetTipDialog
import app.common2.Analytics

class AllLovePDFReaderHomeActivityWidgetCancelListener : DialogResultListener {

    override fun onDismiss(dialog: DialogFragment) {
        // Logs a cancel only when the widget tip closes without being confirmed.
        if (dialog is WidgetTipDialog && !dialog.confirmed) {
            Analytics.sendEvent("add_widget_cancel", null)
        }
    }

    override fun onButtonClick(dialog: DialogFragment, which: Int) {
    }

}
