package crashlytics.session;

import analytics.AnalyticsProvider;

import inject.Provider;

/**
 * Wraps the analytics provider without resolving it.
 */
public final class ProviderHolder {
    public final Provider<AnalyticsProvider> provider;

    public ProviderHolder(Provider<AnalyticsProvider> provider) {
        this.provider = provider;
    }
}
