package activityresult

import android.app.Activity
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import app.files.StoragePermissions

/** Hands the storage permission answer to the request's callback (granted, rationale, asked, denied). */
class PermissionResultCallback(
    private val request: StoragePermissions.PermissionResult<(Boolean, Boolean, Boolean, Boolean) -> Unit>,
    private val activity: Activity,
) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        val rationale = !granted &&
            ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")
        request.result?.invoke(granted, rationale, true, !granted)
    }
}
