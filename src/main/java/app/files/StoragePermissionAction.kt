/*
 * Asks for WRITE_EXTERNAL_STORAGE through the given launcher each time it is invoked, with nothing
 * checked first.
 */
package app.files

import androidx.activity.result.ActivityResultLauncher

/**
 * 请求 WRITE_EXTERNAL_STORAGE 权限。
 */
class StoragePermissionAction(val launcher: ActivityResultLauncher<String>) : () -> Unit {
    override fun invoke() { launcher.launch("android.permission.WRITE_EXTERNAL_STORAGE") }
}
