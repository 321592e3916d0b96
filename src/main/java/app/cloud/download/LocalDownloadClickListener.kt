/*
 * Handles the sheet's download button. It closes the sheet and logs an analytics event. It then
 * shows a toast if the session's exceeded flag is true, or otherwise passes the record to the
 * hosting activity when that activity implements ItemListener. Any other host gets no action.
 */
package app.cloud.download

import android.view.View
import app.R
import app.common2.Analytics
import app.login.LoginSessionManager
import app.quota.UsageRecord
import app.ui.listeners.ItemListener
import com.blankj.utilcode.util.ToastUtils

class LocalDownloadClickListener(
    private val dialog: CloudFileDialogFragment,
    private val entity: UsageRecord
) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismissAllowingStateLoss()
        Analytics.sendEventWithoutValue(Analytics.INSTANCE, "download_local_click")
        // Only an explicit true (membership run out) blocks the action; null counts as false.
        if (LoginSessionManager.exceededLiveData.value == true) {
            ToastUtils.showShort(dialog.getString(R.string.inaccessible_from_third_party_account_login_hint))
        } else {
            val activity = dialog.activity
            if (activity is ItemListener) {
                activity.onItemAction(entity)
            }
        }
    }
}
