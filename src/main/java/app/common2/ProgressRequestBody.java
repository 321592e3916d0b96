/*
 * OkHttp request body that uploads the file of a DownloadTask and reports progress on the task
 * while writing. contentLength and writeTo both read the file's current length. writeTo copies the
 * file into the sink in 2048-byte chunks. After each chunk it posts the integer percentage to
 * task.progress and sets task.state to 2, or to 3 once the percentage reaches 100. The file stream
 * is closed on both success and failure, and any exception is rethrown unchanged.
 */
package app.common2;

import java.io.FileInputStream;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class ProgressRequestBody extends okhttp3.RequestBody {
    public final okhttp3.MediaType mediaType;

    @NotNull
    public final DownloadTask task;

    public ProgressRequestBody(@NotNull DownloadTask task, okhttp3.MediaType mediaType) {
        this.task = task;
        this.mediaType = mediaType;
    }

    @Override
    public final long contentLength() {
        return this.task.file.length();
    }

    @Override
    public final okhttp3.MediaType contentType() {
        return this.mediaType;
    }

    @Override
    public final void writeTo(@NotNull okio.BufferedSink sink) {
        try {
            DownloadTask downloadTask = this.task;
            long length = downloadTask.file.length();
            long written = 0;
            byte[] buffer = new byte[2048];
            FileInputStream fileInputStream = new FileInputStream(downloadTask.file);
            try {
                // Copy the file into the sink while publishing the upload percentage
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    written += read;
                    sink.write(buffer, 0, read);
                    // Integer division truncates, so for a 5000-byte file the three chunks give
                    // 40, 81 and then 100.
                    int percent = (int) ((100 * written) / length);
                    downloadTask.progress.postValue(percent);
                    if (percent != 100) {
                        downloadTask.state = 2;
                    } else {
                        downloadTask.state = 3;
                    }
                }
                Unit unit = Unit.INSTANCE;
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(fileInputStream, th);
                }
            }
            kotlin.io.CloseableKt.closeFinally(fileInputStream, null);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Rethrows any Throwable, including checked ones such as IOException, without declaring them.
     * The cast to T is unchecked, so the original exception object is what gets thrown.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
