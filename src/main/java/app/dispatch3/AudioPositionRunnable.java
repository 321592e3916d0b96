/*
 * Stores a dispatcher and a playback position so that a later run tells the dispatcher's listener
 * the audio position is advancing.
 */
package app.dispatch3;

import androidx.media3.common.util.Util;

public final class AudioPositionRunnable implements Runnable {
    public final AudioEventListener.EventDispatcher listenerHolder;
    public final long positionUs;

    public AudioPositionRunnable(AudioEventListener.EventDispatcher listenerHolder, long positionUs) {
        this.listenerHolder = listenerHolder;
        this.positionUs = positionUs;
    }

    @Override
    public void run() {
        // Throws NullPointerException here when no dispatcher was stored.
        listenerHolder.getClass();
        int apiLevel = Util.SDK_INT;
        listenerHolder.listener.onAudioPositionAdvancing(positionUs);
    }
}
