package app.common2;

import android.os.Handler;
import android.os.Looper;

import org.jetbrains.annotations.NotNull;

public final class CountingSource extends qq.l_2 {

    @NotNull
    public final ProgressResponseBody response;
    public long totalRead;

    public CountingSource(qq.h_2 source, ProgressResponseBody progressResponseBody) {
        super(source);
        this.response = progressResponseBody;
    }

    @Override
    public final long read(@NotNull qq.e_2 sink, long byteCount) {
        long read = super.read(sink, byteCount);
        ProgressResponseBody progressResponseBody = this.response;
        // The final -1 adds nothing, so totalRead stays the exact byte count.
        this.totalRead += read != -1 ? read : 0L;
        // Report progress on the main thread
        new Handler(Looper.getMainLooper()).post(new y1.j_2(9, this, progressResponseBody));
        // A post happens on every read, including the last; state 4 marks end of stream, 3 a read
        // in progress.
        if (read == -1) {
            progressResponseBody.progressListener.state = 4;
        } else {
            progressResponseBody.progressListener.state = 3;
        }
        return read;
    }
}
