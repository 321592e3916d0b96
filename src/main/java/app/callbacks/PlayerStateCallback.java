/*
 * Captures an event time, an index and the old and new position info. When the ListenerSet invokes
 * it, it forwards all of them with the listener to PlaybackEventCollector.dispatchPositionChange.
 */
package app.callbacks;

import androidx.media3.common.Player;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class PlayerStateCallback implements ListenerSet.Event {
    public final AnalyticsListener.EventTime listener;
    public final int index;
    public final Player.PositionInfo oldPosition;
    public final Player.PositionInfo newPosition;

    @Override
    public void invoke(Object arg) {
        // The ListenerSet must hold AnalyticsListener instances, or this cast throws
        // ClassCastException.
        AnalyticsListener player = (AnalyticsListener) arg;
        PlaybackEventCollector.dispatchPositionChange(listener, index, oldPosition, newPosition, player);
    }

    /**
     * The event time is the last constructor argument but the first one passed on to dispatch.
     */
    public PlayerStateCallback(int index, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, AnalyticsListener.EventTime listener) {
        this.index = index;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
        this.listener = listener;
    }
}
