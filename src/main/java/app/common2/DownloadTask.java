/*
 * Carries a file, a state code that starts at 1 and a caller-supplied LiveData for progress.
 * ApiClient.uploadFile wraps it in a ProgressRequestBody and sends it with PUT.
 */
package app.common2;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class DownloadTask {
    @NotNull
    public final File file;
    @NotNull
    public int state;
    @NotNull
    public final androidx.lifecycle.MutableLiveData<Integer> progress;

    public DownloadTask(@NotNull File file, @NotNull androidx.lifecycle.MutableLiveData progress) {
        super();
        this.file = file;
        this.state = 1;
        this.progress = progress;
    }

}
