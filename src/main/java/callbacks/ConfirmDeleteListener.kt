package callbacks

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewModelScope
import app.base2.ActionListener
import app.files2.SubscriptionRefreshCoroutine
import com.selravex.allpdf.R
import com.selravex.allpdf.view.ui.cloud.AllLovePDFCloudFilesActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Confirms the delete of the selected cloud files: the positive button deletes them on the server,
 * and on success expiredFlag tells the screen to drop them from its list.
 */
class ConfirmDeleteListener(private val activity: AllLovePDFCloudFilesActivity) : ActionListener {
    override fun onAction(dialog: DialogFragment, action: Int) {
        dialog.dismiss()
        if (action != R.id.positiveButton) return
        val viewModel = activity.viewModel
        viewModel.statusLive.value = true
        viewModel.viewModelScope.launch(Dispatchers.IO) { SubscriptionRefreshCoroutine(viewModel, null).invoke(this) }
    }

    override fun onDismissed(dialog: DialogFragment) {}
}
