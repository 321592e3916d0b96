package guard

import androidx.fragment.app.FragmentActivity
import app.login.LoginSessionManager
import app.quota.UsageRecord
import com.blankj.utilcode.util.ToastUtils

/**
 * Runs a download of cloud files only while the remaining download flow covers them, the same
 * strict rule UploadSpaceChecker applies before an upload; otherwise the no-flow message shows.
 */
object CloudActionGuard {
    fun run(activity: FragmentActivity, files: List<UsageRecord>, action: () -> Unit) {
        val quota = LoginSessionManager.capacityLiveData.value ?: LoginSessionManager.loadUsageQuota()
        // startTime holds the file size (UsageRecord is built as id, name, size, create time).
        val size = files.sumOf { it.startTime }
        if (quota.maxFlow - quota.useFlow - size > 0L) {
            action()
        } else {
            ToastUtils.showShort(activity.getString(2131820900))
        }
    }
}
