package app.dispatch3;

import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

/**
 * An audio renderer listener, and the holder the dispatch3 runnables read it from.
 */
public interface AudioEventListener extends AudioRendererEventListener {

    /**
     * The handler events are posted on and the listener they reach; either may be null.
     */
    final class EventDispatcher {
        @Nullable
        public final Handler handler;
        @Nullable
        public final AudioRendererEventListener listener;

        public EventDispatcher(@Nullable Handler handler, @Nullable AudioRendererEventListener listener) {
            this.handler = handler;
            this.listener = listener;
        }
    }
}
