package crash

import com.artifex.mupdf.fitz.CrashlyticsManager
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The crash hook the splash screen installs: errors handed to CrashlyticsManager are recorded as
 * non-fatal reports in Crashlytics.
 */
class CrashReportHandler : CrashlyticsManager.Handler {
    override fun recordException(e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
