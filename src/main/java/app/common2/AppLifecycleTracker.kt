/*
 * Tracks how many activities the app has shown by counting resumes and undoing those followed by a
 * quick pause, and checks which app resolves a generic view intent. The callbacks share the last
 * paused class, the last resumed class and the last resume time, while countMapper and
 * belowFourPredicate read resumedCount at the moment they are called.
 */
package app.common2

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity

object AppLifecycleTracker : Application.ActivityLifecycleCallbacks {

    @JvmField
    var lastPausedClass : Class<*>? = null
    @JvmField
    var lastResumedClass : Class<*>? = null
    @JvmField
    var lastResumeTime = 0L


    override fun onActivityPaused(activity: Activity) {
        lastPausedClass = activity::class.java
        // Only a pause of the class counted last can undo a count, and a pause of
        // GmsDocumentScanningDelegateActivity never does.
        if (lastResumedClass == activity::class.java && activity::class.java != GmsDocumentScanningDelegateActivity::class.java) {
            val resumeDuration = SystemClock.elapsedRealtime() - lastResumeTime
            // Example: resumed at 1000 ms and paused at 1400 ms gives 400, so the count drops
            // back.
            if (resumeDuration < 650) { // Threshold for "immediate" pause-resume
                resumedCount--
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        lastResumeTime = SystemClock.elapsedRealtime()
        // Resuming the class paused last adds nothing, though lastResumeTime was still reset
        // above.
        if (lastPausedClass != activity::class.java) {
            ++resumedCount
            lastResumedClass = activity::class.java
        }
    }

    @JvmField
    var resumedCount = 0

    object CountBelowFourPredicate : (Int) -> Boolean {
        override fun invoke(item: Int): Boolean {
            // With resumedCount 5, item 3 maps to 3 (true) and item 2 maps to 4 (false).
            return countMapper(item) < 4
        }
    }

    object ActivityCountMapper : (Int) -> Int {
        override fun invoke(item: Int): Int {
            return AppLifecycleTracker.resumedCount - item + 1
        }
    }

    @JvmField
    val countMapper: Function1<Int, Int> = ActivityCountMapper

    @JvmField
    val belowFourPredicate: Function1<Int, Boolean> = CountBelowFourPredicate


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }


    @JvmStatic
    fun isViewerDefaultApp(activity: Activity): Boolean {
        val intent = Intent(Intent.ACTION_VIEW).apply { setType("application/*") }

        // Checks what apps are registered to handle application/* MIME
        val resolvedActivity = intent.resolveActivity(activity.packageManager)

        // Check this app is the viewer
        val ourActivity = ComponentName(activity, activity.javaClass)

        // When nothing resolves the intent, resolvedActivity is null, so the result is false.
        return resolvedActivity?.packageName == ourActivity.packageName
    }
}
