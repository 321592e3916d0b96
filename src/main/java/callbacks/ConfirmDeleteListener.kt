package callbacks

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewModelScope
import app.base2.ActionListener
import app.common2.ApiClient
import app.quota.QuotaUtils
import com.selravex.allpdf.R
import com.selravex.allpdf.view.ui.cloud.AllLovePDFCloudFilesActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Confirms the delete of the selected cloud files: the positive button deletes them on the server,
 * and on success expiredFlag tells the screen to drop them from its list.
 */
class ConfirmDeleteListener(private val activity: AllLovePDFCloudFilesActivity) : ActionListener {
    override fun onAction(dialog: DialogFragment, action: Int) {
        dialog.dismiss()
        if (action != R.id.positiveButton) return
        val viewModel = activity.viewModel
        val ids = viewModel.fileBuffer.mapTo(ArrayList()) { it.id.toString() }
        viewModel.statusLive.value = true
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val response = ApiClient.INSTANCE.deleteFiles(ids)
            val success = response?.get("code")?.asInt == 0
            response?.getAsJsonObject("data")?.let { QuotaUtils.parseQuota(it) }
            withContext(Dispatchers.Main) {
                viewModel.statusLive.value = false
                if (success) {
                    viewModel.expiredFlag.value = true
                }
            }
        }
    }

    override fun onDismissed(dialog: DialogFragment) {}
}
