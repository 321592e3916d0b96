/*
 * Supplies session settings that are read once from the app's manifest meta-data. Each getter
 * returns null when its key is absent, so callers can tell an unset value from false or zero.
 * refreshConfig has nothing to reload.
 */
package session;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.time.Duration;

import org.jetbrains.annotations.NotNull;

public final class ManifestSessionConfig implements SessionConfigSource {
    public final Bundle metaData;

    public ManifestSessionConfig(@NotNull Context context) {
        Bundle bundle;
        try {
            // Reads this package's own application info. Any failure is rethrown from the
            // constructor unchanged, without being declared.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            Bundle applicationMetaData = applicationInfo.metaData;
            // Without meta-data the empty bundle is used, so every getter then returns null.
            if (applicationMetaData == null) {
                bundle = Bundle.EMPTY;
            } else {
                bundle = applicationMetaData;
            }
            this.metaData = bundle;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    @Override
    public final Boolean getSessionsEnabled() {
        Bundle bundle = this.metaData;
        if (bundle.containsKey("firebase_sessions_enabled")) {
            return Boolean.valueOf(bundle.getBoolean("firebase_sessions_enabled"));
        }
        return null;
    }

    @Override
    public final Duration getSessionsRestartTimeout() {
        Bundle bundle = this.metaData;
        if (bundle.containsKey("firebase_sessions_sessions_restart_timeout")) {
            // The timeout is stored as whole seconds and converted to a Duration here.
            return SessionDurations.ofSeconds(bundle.getInt("firebase_sessions_sessions_restart_timeout"));
        }
        return null;
    }

    @Override
    public final Double getSamplingRate() {
        Bundle bundle = this.metaData;
        if (bundle.containsKey("firebase_sessions_sampling_rate")) {
            return Double.valueOf(bundle.getDouble("firebase_sessions_sampling_rate"));
        }
        return null;
    }

    @Override
    public final Object refreshConfig(@NotNull Continuation<? super Unit> continuation) {
        // Values were read once in the constructor, so this returns Unit immediately without
        // touching them.
        return Unit.INSTANCE;
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
