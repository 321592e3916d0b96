package app.anr

import android.app.ActivityManager
import android.os.Looper
import app.crash.CrashGuard
import app.graph.AnrReport
import app.graph.ThreadUtils
import com.facebook.appevents.m_2
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import org.json.JSONArray

object AnrDetector {
    val logger: m_2 = m_2(1)

    val uid: Int = android.os.Process.myUid()

    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    var lastStack = ""

    @JvmStatic
    fun checkAnr(manager: ActivityManager) {
        if (CrashGuard.isDisabled(AnrDetector::class.java)) {
            return
        }
        try {
            // A null list means no process is in an error state.
            manager.processesInErrorState?.forEach { processErrorStateInfo ->
                if (processErrorStateInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
                    && processErrorStateInfo.uid == uid
                ) {
                    // The main thread's stack is sampled when this check runs, not when the hang
                    // began.
                    val thread = Looper.getMainLooper().thread
                    val traces = thread.stackTrace
                    val jsonArray = JSONArray()
                    for (trace in traces) {
                        jsonArray.put(trace.toString())
                    }
                    val stackTrace = jsonArray.toString()
                    // Report each new stack trace only once
                    if (stackTrace != lastStack) {
                        if (ThreadUtils.isMainThread(thread)) {
                            // lastStack changes only when a report is sent, so a skipped stack can
                            // still be reported on a later check.
                            lastStack = stackTrace
                            AnrReport(processErrorStateInfo.shortMsg, stackTrace).send()
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            // Any failure goes to CrashGuard instead of reaching the caller.
            CrashGuard.handle(AnrDetector::class.java, t)
        }
    }
}
