package app.upload

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.selravex.allpdf.view.R
import java.io.File

/**
 * Starts a cloud upload of a local file: the upload (with its progress dialog) begins only when
 * the file exists and the device is online; otherwise the user is told why nothing happens.
 */
object UploadHelper {
    @JvmStatic
    fun upload(activity: FragmentActivity, path: String, startUpload: () -> Unit) {
        when {
            !File(path).isFile -> ToastUtils.showShort(activity.getString(R.string.lib_document_operation_failed))
            !NetworkUtils.isConnected() -> ToastUtils.showShort(activity.getString(R.string.no_network))
            else -> startUpload()
        }
    }
}
