/*
 * Wraps an okio source to count a response body's bytes as they are read and report progress to
 * the ProgressResponseBody's listener. Each read adds to totalRead, posts a percentage update to
 * the main looper, and sets the listener state to 4 at end of stream or 3 otherwise.
 */
package app.common2;

import android.os.Handler;
import android.os.Looper;

import org.jetbrains.annotations.NotNull;

public final class CountingSource extends okio.ForwardingSource {

    @NotNull
    public final ProgressResponseBody response;
    public long totalRead;

    public CountingSource(okio.Source source, ProgressResponseBody progressResponseBody) {
        super(source);
        this.response = progressResponseBody;
    }

    @Override
    public final long read(@NotNull okio.Buffer sink, long byteCount) throws java.io.IOException {
        long read = super.read(sink, byteCount);
        ProgressResponseBody progressResponseBody = this.response;
        this.totalRead += read != -1 ? read : 0L;
        // Report progress on the main thread
        new Handler(Looper.getMainLooper()).post(() -> {
            long total = progressResponseBody.contentLength();
            // The runnable reads totalRead when it runs, so the value can include later reads. For
            // example, 250 of 1000 bytes gives 25, and a length of 0 or -1 skips the update.
            if (total > 0) {
                progressResponseBody.getProgressListener().liveData.setValue((int) (100 * totalRead / total));
            }
        });
        if (read == -1) {
            progressResponseBody.getProgressListener().state = 4;
        } else {
            progressResponseBody.getProgressListener().state = 3;
        }
        return read;
    }
}
