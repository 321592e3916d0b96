package app.crash;

import android.content.Context;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selravex.allpdf.view.ApplicationAllLovePDF;

/**
 * Records caught exceptions as non-fatal reports in Crashlytics. Where no Firebase app is set up
 * (no configuration, as on a test host), the exception is written to the log instead.
 */
public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Context context = ApplicationAllLovePDF.getInstance();
        if (context == null || FirebaseApp.getApps(context).isEmpty()) {
            Log.w("CrashReporter", "non-fatal", throwable);
            return;
        }
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public void record(Throwable throwable) {
        recordException(throwable);
    }

    public void report(Throwable throwable) {
        recordException(throwable);
    }
}
