package app.callbacks;

import androidx.media3.common.Player;

import app.listeners.ListenerGroup;

/**
 * Carries one position change and forwards it to each listener passed to invoke. Constructor
 * arguments come in a different order from the fields.
 */
public final class PlayerStateCallback implements ListenerGroup.Event {
    public final PlaybackListener.EventInfo listener;
    public final int index;
    public final Player.d_2 oldPosition;
    public final Player.d_2 newPosition;

    @Override
    public void invoke(Object arg) {
        PlaybackListener player = (PlaybackListener) arg;
        PlaybackEventCollector.dispatchPositionChange(listener, index, oldPosition, newPosition, player);
    }

    public PlayerStateCallback(int index, Player.d_2 oldPosition, Player.d_2 newPosition, PlaybackListener.EventInfo listener) {
        this.index = index;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
        this.listener = listener;
    }
}
