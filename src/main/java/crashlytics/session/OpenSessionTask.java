/*
 * Holds the arguments of a deferred `prepareNativeSession` call. It replays them on the native
 * component when the `Deferred` provider hands it over.
 */
package crashlytics.session;

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class OpenSessionTask implements Deferred.DeferredHandler<CrashlyticsNativeComponent> {
    public final String sessionId;
    public final String generator;
    public final long startedAt;
    public final StaticSessionData settings;

    public OpenSessionTask(String sessionId, String generator, long startedAt, StaticSessionData settings) {
        this.sessionId = sessionId;
        this.generator = generator;
        this.startedAt = startedAt;
        this.settings = settings;
    }

    @Override // Deferred.DeferredHandler
    public final void handle(Provider<CrashlyticsNativeComponent> providerHandle) {
        String sessionId = this.sessionId;
        String generator = this.generator;
        long startedAt = this.startedAt;
        StaticSessionData settings = this.settings;
        providerHandle.get().prepareNativeSession(sessionId, generator, startedAt, settings);
    }
}
