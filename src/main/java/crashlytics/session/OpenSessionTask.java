package crashlytics.session;

import inject.Provider;
import inject.ProviderHandle;
import model.SessionSettings;

/**
 * Captures the arguments of one openSession call so it can be replayed later on whatever delegate
 * the provider hands out.
 */
public final class OpenSessionTask implements Provider.ProviderListener {
    public final String sessionId;
    public final String generator;
    public final long startedAt;
    public final SessionSettings settings;

    public OpenSessionTask(String sessionId, String generator, long startedAt, SessionSettings settings) {
        this.sessionId = sessionId;
        this.generator = generator;
        this.startedAt = startedAt;
        this.settings = settings;
    }

    @Override // inject.Provider.ProviderListener
    public final void handle(ProviderHandle providerHandle) {
        String sessionId = this.sessionId;
        String generator = this.generator;
        long startedAt = this.startedAt;
        SessionSettings settings = this.settings;
        ((NativeSessionDelegate) providerHandle.get()).openSession(sessionId, generator, startedAt, settings);
    }
}
