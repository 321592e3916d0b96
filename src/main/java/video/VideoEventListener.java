package video;

import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

/**
 * A video renderer listener, and the holder the dispatch runnables read it from.
 */
public interface VideoEventListener extends VideoRendererEventListener {

    /**
     * The handler events are posted on and the listener they reach; either may be null.
     */
    final class EventDispatcher {
        @Nullable
        public final Handler handler;
        @Nullable
        public final VideoRendererEventListener listener;

        public EventDispatcher(@Nullable Handler handler, @Nullable VideoRendererEventListener listener) {
            this.handler = handler;
            this.listener = listener;
        }
    }
}
