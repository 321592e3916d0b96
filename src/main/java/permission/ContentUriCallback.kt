package permission

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentManager
import app.dialog.ProgressDialogFragment
import app.event.ItemState
import app.files.FileOpenUtils
import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Home's answer to a content Uri being copied in: a progress dialog while the copy runs, then the
 * copy (or, when it failed, the Uri itself) is opened like any incoming file.
 */
class ContentUriCallback(
    private val activity: AllLovePDFReaderHomeActivity,
    private val progressRef: Ref.ObjectRef<ProgressDialogFragment?>,
    private val sourceIntent: Intent,
    private val fragmentManager: FragmentManager,
    private val skipCheckInProgress: Boolean,
) : (ItemState) -> Unit {
    override fun invoke(item: ItemState) {
        // The copy finishes on an IO thread; dialogs and the opening run on the main thread.
        activity.runOnUiThread {
            if (!item.checked) {
                if (progressRef.element == null) {
                    val dialog = ProgressDialogFragment()
                    progressRef.element = dialog
                    dialog.show(fragmentManager, "copy_progress")
                }
                return@runOnUiThread
            }
            progressRef.element?.dismissAllowingStateLoss()
            progressRef.element = null
            val copied = item.detail
            val intent = if (copied.isNullOrEmpty()) sourceIntent
            else Intent(sourceIntent).setDataAndType(Uri.fromFile(File(copied)), item.label)
            FileOpenUtils.handleIncomingFile(activity, fragmentManager, intent, skipCheckInProgress)
        }
    }
}
