package crashlytics.session

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import z9.f0_2
import z9.t_2

internal object ProcessUtils {
    fun getCurrentProcess(context: Context): f0_2.e_2.d_2.a_2.c_2 {
        val pid = Process.myPid()
        // Look for this pid among the app's running processes; if none match, build a fallback
        // entry with importance 0 that is not marked as the default process.
        return getAppProcesses(context).firstOrNull { it.b() == pid }
            ?: createProcessInfo(
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
                    // Below API 28 no name is read, so the fallback gets an empty name instead of
                    // null, which keeps createProcessInfo's null check from throwing.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
                    else -> ""
                }, pid
            )
    }

    fun getAppProcesses(context: Context): List<f0_2.e_2.d_2.a_2.c_2> {
        val appUid = context.applicationInfo.uid
        val defaultProcess = context.applicationInfo.processName
        return (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
            ?.runningAppProcesses
            .orEmpty()
            .filterNotNull()
            .filter { appUid == it.uid }
            .map {
                val builder = t_2.a_2()
                builder.a = it.processName ?: throw NullPointerException("Null processName")
                builder.b = it.pid
                builder.c = it.importance
                // True only for the process whose name equals the application's default process
                // name.
                builder.d = it.processName == defaultProcess
                builder.a()
            }
    }

    private fun createProcessInfo(
        processName: String?, pid: Int = 0, importance: Int = 0
    ): t_2 {
        val builder = t_2.a_2()
        builder.a = processName ?: throw NullPointerException("Null processName")
        builder.b = pid
        builder.c = importance
        builder.d = false
        return builder.a()
    }
}
