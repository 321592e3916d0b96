/*
 * Picks the most specific notification settings screen that some activity can handle and hands it
 * to the launcher. On API 26 and above it starts from the per-app notification page. Each
 * candidate is checked with queryIntentActivities, and when nothing resolves, the next, wider
 * screen is tried.
 */
package app.files

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity

/**
 * 跳到系统“通知设置”页。三级回退：APP_NOTIFICATION_SETTINGS → APPLICATION_DETAILS_SETTINGS → APPLICATION_SETTINGS / MANAGE_APPLICATIONS_SETTINGS。
 */
class NotificationSettingsAction(
    val launcher: ActivityResultLauncher<Intent>,
    val host: FragmentActivity,
) : () -> Unit {
    override fun invoke() {
        val context: Context = host
        val intent: Intent?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS").apply {
                putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
            }
        } else {
            intent = null
        }
        // For example, below API 26 intent is null, so the app details page is checked first. If
        // nothing resolves it, APPLICATION_SETTINGS is tried, and the general application list is
        // used as the final choice without any check.
        val fallback = if (intent == null || context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                data = Uri.parse("package:com.selravex.allpdf.view")
            }.let { detailIntent ->
                if (context.packageManager.queryIntentActivities(detailIntent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                    Intent("android.settings.APPLICATION_SETTINGS").let { appSettingsIntent ->
                        if (context.packageManager.queryIntentActivities(appSettingsIntent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty())
                            Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS")
                        else appSettingsIntent
                    }
                } else detailIntent
            }
        } else intent
        launcher.launch(fallback)
    }
}
