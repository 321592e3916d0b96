package crashlytics.session;

import android.util.Log;

import androidx.annotation.NonNull;

import app.callbacks.ListenerAdapter;

import java.util.concurrent.atomic.AtomicReference;

import inject.Provider;

import model.SessionSettings;

import registry.DeferredRegistry;

/**
 * Stands in for the native delegate. While the delegate reference is null, every query answers as
 * if no native side exists.
 */
public final class NativeSessionController implements NativeSessionDelegate {
    public static final NoOpSession NO_OP = new NoOpSession();
    public final AtomicReference<NativeSessionDelegate> delegate = new AtomicReference<>(null);
    public final Provider<NativeSessionDelegate> provider;

    public static final class NoOpSession implements NativeSession {
    }

    public NativeSessionController(Provider<NativeSessionDelegate> provider) {
        this.provider = provider;
        ((DeferredRegistry) provider).whenAvailable(new ListenerAdapter(this, 4));
    }

    @Override // crashlytics.session.NativeSessionDelegate
    @NonNull
    public final NativeSession getSessionFor(@NonNull String sessionId) {
        NativeSessionDelegate nativeSessionDelegate = this.delegate.get();
        // Without a delegate, every session id maps to the shared NO_OP session, so this never
        // returns null.
        return nativeSessionDelegate == null ? NO_OP : nativeSessionDelegate.getSessionFor(sessionId);
    }

    @Override // crashlytics.session.NativeSessionDelegate
    public final boolean isAvailable() {
        NativeSessionDelegate nativeSessionDelegate = this.delegate.get();
        // This is false while no delegate is set, whatever the delegate would report.
        return nativeSessionDelegate != null && nativeSessionDelegate.isAvailable();
    }

    @Override // crashlytics.session.NativeSessionDelegate
    public final boolean hasSession(@NonNull String sessionId) {
        NativeSessionDelegate nativeSessionDelegate = this.delegate.get();
        return nativeSessionDelegate != null && nativeSessionDelegate.hasSession(sessionId);
    }

    @Override // crashlytics.session.NativeSessionDelegate
    public final void openSession(@NonNull String sessionId, @NonNull String generator, long startedAt, @NonNull SessionSettings settings) {
        // Opening never goes to the delegate reference directly. It is always queued on the
        // provider, even when a delegate is already set.
        String message = android.support.v4.media.d_2.F("Deferring native open session: ", sessionId);
        // Level 2 is Log.VERBOSE. The message above is built even when verbose logging is off.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        ((DeferredRegistry) this.provider).whenAvailable(new OpenSessionTask(sessionId, generator, startedAt, settings));
    }
}
