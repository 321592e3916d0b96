/*
 * Asks for the POST_NOTIFICATIONS runtime permission through the given launcher each time it is
 * invoked.
 */
package app.files

import androidx.activity.result.ActivityResultLauncher

/**
 * 请求 POST_NOTIFICATIONS 权限。
 */
class NotificationPermissionAction(val launcher: ActivityResultLauncher<String>) : () -> Unit {
    override fun invoke() { launcher.launch("android.permission.POST_NOTIFICATIONS") }
}
