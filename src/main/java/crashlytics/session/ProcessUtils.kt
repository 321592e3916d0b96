/*
 * Builds Crashlytics process detail records for this app. getAppProcesses asks ActivityManager for
 * the running processes, keeps those that share the app's uid, and flags as default the one whose
 * name equals applicationInfo.processName. getCurrentProcess picks the entry whose pid matches
 * this process. When none matches, it builds a fallback record from the platform's own process
 * name.
 */
package crashlytics.session

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport

internal object ProcessUtils {
    fun getCurrentProcess(context: Context): CrashlyticsReport.Session.Event.Application.ProcessDetails {
        val pid = Process.myPid()
        return getAppProcesses(context).firstOrNull { it.pid == pid }
            ?: createProcessInfo(
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
                    // Below API 33 the name comes from Application.getProcessName on API 28 and
                    // up. Older versions get an empty name, so createProcessInfo never receives
                    // null here.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
                    else -> ""
                }, pid
            )
    }

    fun getAppProcesses(context: Context): List<CrashlyticsReport.Session.Event.Application.ProcessDetails> {
        val appUid = context.applicationInfo.uid
        val defaultProcess = context.applicationInfo.processName
        // A missing service or a null process list yields an empty list rather than failing.
        return (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
            ?.runningAppProcesses
            .orEmpty()
            .filterNotNull()
            .filter { appUid == it.uid }
            .map {
                val builder = CrashlyticsReport.Session.Event.Application.ProcessDetails.builder()
                // One running process with a null name throws and aborts the whole list.
                builder.setProcessName(it.processName ?: throw NullPointerException("Null processName"))
                builder.setPid(it.pid)
                builder.setImportance(it.importance)
                builder.setDefaultProcess(it.processName == defaultProcess)
                builder.build()
            }
    }

    private fun createProcessInfo(
        processName: String?, pid: Int = 0, importance: Int = 0
    ): CrashlyticsReport.Session.Event.Application.ProcessDetails {
        val builder = CrashlyticsReport.Session.Event.Application.ProcessDetails.builder()
        builder.setProcessName(processName ?: throw NullPointerException("Null processName"))
        builder.setPid(pid)
        builder.setImportance(importance)
        // Fallback records are never marked default and carry importance 0.
        builder.setDefaultProcess(false)
        return builder.build()
    }
}
