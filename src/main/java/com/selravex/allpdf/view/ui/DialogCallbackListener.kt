package com.selravex.allpdf.view.ui

import androidx.fragment.app.m_2
import app.base2.ActionListener

class DialogCallbackListener(val activity: AllLovePDFReaderHomeActivity) : ActionListener {
    override fun onDismiss(dialog: m_2) {
        // Clearing the reference lets ShowDialogAction create and show a new dialog.
        activity.bannerAdController = null
    }

    override fun onClick(dialog: m_2, which: Int) {
    }
}
