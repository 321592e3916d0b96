package cloudlocal

import androidx.lifecycle.viewModelScope
import app.dialog.ConfirmationDialog
import app.files2.UploadListLoader
import app.files2.UploadListViewModel
import com.selravex.allpdf.view.ui.cloud.AllLovePDFCloudLocalFilesActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Storage check result of the upload screen: with access the storage is scanned (as Home does
 * with access) and the tabs reload; without it the guide dialog is shown (its buttons retry or close the screen).
 */
class PermissionListener(
    private val activity: AllLovePDFCloudLocalFilesActivity,
) : (Boolean, Boolean, Boolean, Boolean) -> Unit {
    override fun invoke(granted: Boolean, rationale: Boolean, asked: Boolean, denied: Boolean) {
        if (granted) {
            val model = activity.viewModel as UploadListViewModel
            model.viewModelScope.launch(Dispatchers.IO) {
                UploadListLoader(true, activity, model).invokeSuspend(this)
                model.entities.postValue(true)
            }
        } else if (activity.pendingRequest == null) {
            val dialog = ConfirmationDialog()
            dialog.showIfNotShowing(activity.supportFragmentManager)
            activity.pendingRequest = dialog
        }
    }
}
