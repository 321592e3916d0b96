package crash

import com.artifex.mupdf.fitz.CrashlyticsManager
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The crash hook the splash screen installs: errors handed to CrashlyticsManager are recorded as
 * non-fatal reports in Crashlytics, or printed while Firebase is not set up.
 */
class CrashReportHandler : CrashlyticsManager.Handler {
    override fun recordException(e: Throwable) {
        try {
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (notSetUp: IllegalStateException) {
            e.printStackTrace()
        }
    }
}
