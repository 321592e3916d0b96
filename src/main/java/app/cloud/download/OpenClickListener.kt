package app.cloud.download

import android.view.View
import app.common2.Analytics
import app.quota.UsageRecord
import app.ui.listeners.ItemListener

/**
 * Opens a cloud file: it is fetched to the device through the same download as the download
 * button, after which it is in Download/ for the readers.
 */
class OpenClickListener(
    private val dialog: CloudFileDialogFragment,
    private val entity: UsageRecord
) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismissAllowingStateLoss()
        Analytics.sendEventWithoutValue(Analytics.INSTANCE, "download_open_click")
        val activity = dialog.activity
        if (activity is ItemListener) {
            activity.onItemAction(entity)
        }
    }
}
