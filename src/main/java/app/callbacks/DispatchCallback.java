/*
 * Carries event info, an int value and a kind flag, and when invoked with a PlaybackListener hands
 * them to PlaybackEventCollector: any nonzero kind picks dispatchIntChange, and zero picks
 * dispatchIntUpdate.
 */
package app.callbacks;

import app.listeners.ListenerGroup;

public final class DispatchCallback implements ListenerGroup.Event {
    public final int value;
    public final PlaybackListener.EventInfo listener;
    public final int kind;

    public DispatchCallback(PlaybackListener.EventInfo listener, int value, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.value = value;
    }

    @Override
    public void invoke(Object arg) {
        if (kind != 0) {
            PlaybackEventCollector.dispatchIntChange(listener, value, (PlaybackListener) arg);
            return;
        }
        PlaybackEventCollector.dispatchIntUpdate(listener, value, (PlaybackListener) arg);
    }
}
