/*
 * Checks storage access and reports it through a four-Boolean callback after storing that callback
 * in a PermissionResult. The PermissionResult also holds the action that actually requests access.
 * Its launch sets the shared permissionGranted flag before running that action, so launcherAction
 * must be assigned first or lateinit throws.
 */
package app.files

import android.os.Build
import android.os.Environment
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * 存储权限检查。
 *
 *   - Android 11+（API 30）：用 Environment.isExternalStorageManager() 判定"所有文件访问"。
 *   - 更低版本：检查 WRITE_EXTERNAL_STORAGE。
 */
object StoragePermissions {
    /** 是否已通过 PermissionResult.launch() 发起过权限请求。 */
    @JvmField
    var permissionGranted = false

    /**
     * 登记回调并检查存储权限，结果通过
     * callback(已授权, 是否需说明理由, false, 未授权) 返回。
     *
     * @param activity         用于检查权限的宿主
     * @param permissionResult 保存回调并持有发起请求的动作
     * @param callback         接收检查结果的回调
     */
    @JvmStatic
    fun requestStoragePermission(
        activity: FragmentActivity,
        permissionResult: PermissionResult<(Boolean, Boolean, Boolean, Boolean) -> Unit>,
        callback: (Boolean, Boolean, Boolean, Boolean) -> Unit
    ) {
        permissionResult.result = callback
        // On API 30 and above the second argument is always true and no runtime permission is
        // checked; the fourth is the negation of the first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val granted = Environment.isExternalStorageManager()
            callback(granted, true, false, !granted)
        } else {
            val permission = "android.permission.WRITE_EXTERNAL_STORAGE"
            var isGranted = false
            if (activity != null) {
                val checkResult = try {
                    // checkSelfPermission is used only from API 26; below that the check goes
                    // through PermissionChecker.
                    val selfPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    if (selfPermission) ContextCompat.checkSelfPermission(activity, permission)
                    else androidx.core.content.PermissionChecker.checkSelfPermission(activity, permission)
                } catch (e: Exception) {
                    e.printStackTrace()
                    -1
                }
                // Only 0, PERMISSION_GRANTED, counts as granted; an exception is mapped to -1 and
                // so to not granted.
                isGranted = checkResult == 0
            }
            // 未授权时同时传回是否应向用户说明理由
            callback(
                isGranted,
                if (isGranted) false else ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE"),
                false,
                !isGranted
            )
        }
    }

    /**
     * 保存已登记的回调，并持有真正发起权限请求的动作。
     */
    class PermissionResult<T> {
        /** 由 requestStoragePermission 登记的回调 */
        @JvmField var result: T? = null

        /** 发起权限请求的动作 */
        lateinit var launcherAction: () -> Unit

        /** 记录已发起请求，并执行 launcherAction */
        fun launch() {
            // This flag belongs to the object, so one launch from any PermissionResult sets it for
            // all of them.
            permissionGranted = true
            launcherAction()
        }
    }
}
