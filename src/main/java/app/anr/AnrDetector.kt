/*
 * Looks for a not-responding error state belonging to this app's own uid and, when one is found,
 * saves the main thread's stack as instrumentation data. logger wraps checkAnr with the
 * application's ActivityManager, and a single-thread scheduled executor is held next to it.
 * lastStack persists across calls so that an identical stack is saved only once. checkAnr returns
 * early while the crash shield flags this object.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import org.json.JSONArray

object AnrDetector {
    // Checks the app's own process; a failure to reach the ActivityManager is dropped.
    val logger: Runnable = Runnable {
        try {
            checkAnr(FacebookSdk.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        } catch (e: Exception) {
        }
    }

    val uid: Int = android.os.Process.myUid()

    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /**
     * Empty until the first report is saved.
     */
    var lastStack = ""

    @JvmStatic
    fun checkAnr(manager: ActivityManager) {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return
        }
        try {
            manager.processesInErrorState?.forEach { processErrorStateInfo ->
                if (processErrorStateInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
                    && processErrorStateInfo.uid == uid
                ) {
                    // The stack comes from the main looper's thread, not from the error info, and
                    // each frame becomes one string entry in the JSON array.
                    val thread = Looper.getMainLooper().thread
                    val traces = thread.stackTrace
                    val jsonArray = JSONArray()
                    for (trace in traces) {
                        jsonArray.put(trace.toString())
                    }
                    val stackTrace = jsonArray.toString()
                    // Report each new stack trace only once
                    if (stackTrace != lastStack) {
                        // Only stacks that belong to an SDK-related thread are saved, and
                        // lastStack changes only then, so any other stack is checked again on
                        // every call.
                        if (InstrumentUtility.isSDKRelatedThread(thread)) {
                            lastStack = stackTrace
                            InstrumentData.Builder.build(processErrorStateInfo.shortMsg, stackTrace).save()
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            // Any failure goes to the crash shield instead of reaching the caller.
            CrashShieldHandler.handleThrowable(t, this)
        }
    }
}
