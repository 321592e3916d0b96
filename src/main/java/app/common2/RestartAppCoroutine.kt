/*
 * Waits 200 ms, then polls every 80 ms until storage permission is granted, and relaunches the
 * activity's own class once with CLEAR_TOP and SINGLE_TOP. If waitFlag turns true first, it
 * returns without relaunching.
 */
package app.common2

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

suspend fun restartApp(
    activity: AppCompatActivity,
    waitFlag: Ref.BooleanRef,
    buttonLabel: String,
) {
    delay(200)
    while (!waitFlag.element) {
        delay(80)
        if (!PermissionChecks.hasStoragePermission(activity)) {
            continue
        }

        val launchIntent = Intent(activity, activity::class.java).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP,
            )
        }
        activity.startActivity(launchIntent)
        break
    }
}
