/*
 * Launches the scanner's IntentSender through the home scan launcher and records success or
 * failure in analytics. A failed launch also checks the last scan source and shows a failure
 * toast.
 */
package app.event

import android.content.IntentSender
import androidx.activity.result.IntentSenderRequest
import app.common2.Analytics
import com.blankj.utilcode.util.ToastUtils
import com.selravex.allpdf.R

class ScanLaunchCallback(
    private val inner: HomeScanLauncher
) : (IntentSender) -> Unit {
    override fun invoke(sender: IntentSender) {
        val n = inner
        try {
            n.scanResultLauncher.launch(IntentSenderRequest.Builder(sender).build())
            // Reached only if launch returned without throwing.
            Analytics.sendEvent("scan_button_API_use", "success")
        } catch (e: Throwable) {
            Analytics.sendEvent("scan_button_API_use", "fail,launchError")
            ScanSourceFlags.checkLastScanSource()

            ToastUtils.showShort(n.activity.getString(R.string.lib_document_operation_failed))
        }
    }
}
