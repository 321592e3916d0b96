/*
 * A ConfigClient task type whose only state is its own new EventStore queue.
 */
package app.analytics;

import app.analytics2.ConfigClient;
import app.analytics2.EventStore;

public final class EventSendTask extends ConfigClient.BaseTask {

    public final EventStore queue = new EventStore();
}
