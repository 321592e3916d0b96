package app.callbacks;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * The analytics events the callback holders of this package hand to each listener.
 */
final class PlaybackEventCollector {
    private PlaybackEventCollector() {
    }

    /**
     * A position jump reaches both forms of the listener's callback, the reason-only one first.
     */
    @SuppressWarnings("deprecation")
    static void dispatchPositionChange(AnalyticsListener.EventTime eventTime, int reason,
            Player.PositionInfo oldPosition, Player.PositionInfo newPosition, AnalyticsListener listener) {
        listener.onPositionDiscontinuity(eventTime, reason);
        listener.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason);
    }
}
