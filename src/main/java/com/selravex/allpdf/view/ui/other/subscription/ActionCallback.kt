package com.selravex.allpdf.view.ui.other.subscription

import androidx.fragment.app.DialogFragment
import app.base2.ActionListener
import com.selravex.allpdf.R

/** Buttons of the price dialog: the positive one goes on with the subscription of the chosen plan. */
class ActionCallback(private val activity: AllLovePDFSubscriptionActivity) : ActionListener {
    override fun onAction(dialog: DialogFragment, action: Int) {
        dialog.dismiss()
        if (action == R.id.positiveButton) {
            activity.subscribe("")
        }
    }

    override fun onDismissed(dialog: DialogFragment) {}
}
