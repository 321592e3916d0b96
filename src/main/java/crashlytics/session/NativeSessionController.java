/*
 * Stands in for a native crash component that arrives later through a `Deferred`. A callback
 * registered in the constructor stores the component in `delegate` once it is available. Until
 * then, the query methods answer "no crash data" and hand out the shared `NO_OP` provider.
 * `prepareNativeSession` does not read `delegate`: it always passes an `OpenSessionTask` to
 * `whenAvailable`, so opening a session waits for the component instead of being dropped.
 */
package crashlytics.session;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.NativeSessionFileProvider;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

public final class NativeSessionController implements CrashlyticsNativeComponent {
    /**
     * One shared instance is returned for every session while the native component is missing.
     */
    public static final NoOpSession NO_OP = new NoOpSession();
    /**
     * Written from the `whenAvailable` callback and read by callers. The atomic reference lets
     * readers see either null or the delivered component.
     */
    public final AtomicReference<CrashlyticsNativeComponent> delegate = new AtomicReference<>(null);
    public final Deferred<CrashlyticsNativeComponent> provider;

    /**
     * Every getter returns null, so callers get no files while no component is set.
     */
    public static final class NoOpSession implements NativeSessionFileProvider {
        public File getMinidumpFile() { return null; }
        public CrashlyticsReport.ApplicationExitInfo getApplicationExitInto() { return null; }
        public File getBinaryImagesFile() { return null; }
        public File getMetadataFile() { return null; }
        public File getSessionFile() { return null; }
        public File getAppFile() { return null; }
        public File getDeviceFile() { return null; }
        public File getOsFile() { return null; }
    }

    public NativeSessionController(Deferred<CrashlyticsNativeComponent> provider) {
        this.provider = provider;
        // The delegate is set once the native component becomes available.
        provider.whenAvailable(available -> delegate.set(available.get()));
    }

    @Override // CrashlyticsNativeComponent
    @NonNull
    public final NativeSessionFileProvider getSessionFileProvider(@NonNull String sessionId) {
        // The reference is read once into a local, so the null check and the call use the same
        // value even if the callback sets it in between.
        CrashlyticsNativeComponent nativeSessionDelegate = this.delegate.get();
        return nativeSessionDelegate == null ? NO_OP : nativeSessionDelegate.getSessionFileProvider(sessionId);
    }

    @Override // CrashlyticsNativeComponent
    public final boolean hasCrashDataForCurrentSession() {
        CrashlyticsNativeComponent nativeSessionDelegate = this.delegate.get();
        // A missing component counts as "no crash data" instead of failing.
        return nativeSessionDelegate != null && nativeSessionDelegate.hasCrashDataForCurrentSession();
    }

    @Override // CrashlyticsNativeComponent
    public final boolean hasCrashDataForSession(@NonNull String sessionId) {
        CrashlyticsNativeComponent nativeSessionDelegate = this.delegate.get();
        return nativeSessionDelegate != null && nativeSessionDelegate.hasCrashDataForSession(sessionId);
    }

    @Override // CrashlyticsNativeComponent
    public final void prepareNativeSession(@NonNull String sessionId, @NonNull String generator, long startedAt, @NonNull StaticSessionData settings) {
        // Level 2 is `Log.VERBOSE`, so the message is logged only when verbose logging is enabled
        // for this tag.
        String message = "Deferring native open session: " + sessionId;
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        // The session arguments are captured in a task, and the component's `prepareNativeSession`
        // runs only when the provider delivers it.
        this.provider.whenAvailable(new OpenSessionTask(sessionId, generator, startedAt, settings));
    }
}
