package sender;

import com.google.android.datatransport.Transport;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

/**
 * Sends crash reports through a data transport.
 */
public final class EventSender {
    public final Transport<CrashlyticsReport> transport;

    public EventSender(Transport<CrashlyticsReport> transport) {
        this.transport = transport;
    }
}
