/*
 * Defers one decoder-initialized report, with the decoder name, timestamp and duration, to an
 * audio or a video listener. The constructor's last argument selects which, and run casts the
 * stored target to match it.
 */
package app.dispatch3;

import androidx.media3.common.util.Util;
import video.VideoEventListener;

public final class DecoderInitRunnable implements Runnable {
    public final int taskId;
    public final Object target;
    public final String decoderName;
    public final long timestampMs;
    public final long durationMs;

    public DecoderInitRunnable(Object holder, String decoderName, long timestampMs, long durationMs, int type) {
        this.taskId = type;
        this.target = holder;
        this.decoderName = decoderName;
        this.timestampMs = timestampMs;
        this.durationMs = durationMs;
    }

    @Override
    public void run() {
        // Type 0 expects an audio dispatcher, and every other value is treated as video. A target
        // of the other kind therefore fails with ClassCastException when the task runs.
        switch (taskId) {
            case 0:
                AudioEventListener.EventDispatcher holder = (AudioEventListener.EventDispatcher) target;
                int audioApiLevel = Util.SDK_INT;
                holder.listener.onAudioDecoderInitialized(decoderName, timestampMs, durationMs);
                break;
            default:
                VideoEventListener.EventDispatcher holder2 = (VideoEventListener.EventDispatcher) target;
                int videoApiLevel = Util.SDK_INT;
                holder2.listener.onVideoDecoderInitialized(decoderName, timestampMs, durationMs);
                break;
        }
    }
}
