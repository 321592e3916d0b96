/*
 * Handles the sheet's share button with the same dismiss, analytics event and exceeded-flag check
 * as the download listener. On success it starts the cloud share activity with the record under
 * CLOUD_FILE_ENTITY_TAG.
 */
package app.cloud.download

import android.content.Intent
import android.view.View
import app.R
import app.common2.Analytics
import app.login.LoginSessionManager
import app.quota.UsageRecord
import com.blankj.utilcode.util.ToastUtils
import com.selravex.allpdf.view.ui.cloud.AllLovePDFCloudShareActivity

class ShareClickListener(
    private val view: View,
    private val dialog: CloudFileDialogFragment,
    private val entity: UsageRecord
) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismissAllowingStateLoss()
        Analytics.sendEventWithoutValue(Analytics.INSTANCE, "download_other_click")
        if (LoginSessionManager.exceededLiveData.value == true) {
            ToastUtils.showShort(dialog.getString(R.string.inaccessible_from_third_party_account_login_hint))
        } else {
            // The context comes from the view given to the constructor, which is the sheet's root
            // view, not from the clicked view.
            val context = this.view.context
            Intent(
                context,
                AllLovePDFCloudShareActivity::class.java
            ).apply {
                putExtra("CLOUD_FILE_ENTITY_TAG", entity)
                context.startActivity(this)
            }
        }
    }
}
