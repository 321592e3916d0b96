/*
 * Stores a deferred analytics connector, given once at construction, in a public final field; it
 * is never resolved here.
 */
package crashlytics.session;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Deferred;

public final class ProviderHolder {
    public final Deferred<AnalyticsConnector> provider;

    public ProviderHolder(Deferred<AnalyticsConnector> provider) {
        this.provider = provider;
    }
}
