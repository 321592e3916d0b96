/*
 * Opens the all-files-access settings screen through the given launcher, first for this package
 * and then the general list if that launch throws. Only when a launch succeeds does it add a
 * permission-check lifecycle observer and start a coroutine that calls restartApp. Both receive
 * the same BooleanRef, so they can share one flag.
 */
package app.files

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.common2.restartApp
import com.selravex.allpdf.view.util.StartPermissionCheckObserver
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * 打开“所有文件访问”设置页；成功打开后注册权限检查观察者，
 * 并启动以 AllLovePDFReaderHomeActivity 为目标的协程，两者共用同一个引用对象。
 */
class AllFilesAccessAction(
    val launcher: ActivityResultLauncher<Intent>,
    val host: AppCompatActivity,
) : () -> Unit {
    override fun invoke() {
        val attrs = try {
            launcher.launch(Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", Uri.parse("package:com.selravex.allpdf.view")))
            true
        } catch (e1: Throwable) {
            try {
                launcher.launch(Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"))
                true
            } catch (e2: Throwable) {
                e2.printStackTrace()
                false
            }
        }

        // If both launches threw, nothing is registered.
        if (attrs) {
            val ref = Ref.BooleanRef()
            host.lifecycle.addObserver(StartPermissionCheckObserver(host, ref))
            host.lifecycleScope.launch { restartApp(host, ref, "AllLovePDFReaderHomeActivity") }
        }
    }
}
