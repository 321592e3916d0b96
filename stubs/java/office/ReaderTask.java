// Stand-in for the office document engine's reader task (the engine is not served and is not
// rebuilt). It reads the document named by a Uri with Apache POI (DocumentText) on a worker thread,
// has the host's ViewRenderer lay out its pages, and reports to the ViewerHost on the main thread.
package office;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import officeui.ViewRenderer;

public class ReaderTask {
    /** Action ids answered by getActionValue: the page count and the current page (1-based). */
    public static final int ACTION_PAGE_COUNT = 0x2000000B;
    public static final int ACTION_CURRENT_PAGE = 0x2000000C;
    /** state: 1 while the document loads, 0 once it is shown, 3 when it could not be read. */
    public static final byte STATE_READY = 0, STATE_LOADING = 1, STATE_FAILED = 3;

    public final ViewerHost host;
    public volatile byte state = STATE_LOADING;
    public LoadCallback callback;
    public DocumentText document;
    private ViewRenderer renderer;
    private View view;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ReaderTask(ViewerHost host) {
        this.host = host;
    }

    /** Starts reading the document; the host hears setLoading, then setupView or showErrorDialog. */
    public void open(Uri uri) {
        LoadCallback job = new LoadCallback(uri);
        callback = job;
        host.setLoading(true);
        Thread thread = new Thread(job, "office-reader");
        thread.setDaemon(true);
        thread.start();
    }

    public View getView() {
        return view;
    }

    /** The page count and current page as strings; any other action gives the default. */
    public Object getActionValue(int action, Object defaultValue) {
        if (document == null) {
            return defaultValue;
        }
        if (action == ACTION_PAGE_COUNT) {
            return String.valueOf(document.pages.size());
        }
        if (action == ACTION_CURRENT_PAGE) {
            return String.valueOf(renderer.currentPage());
        }
        return defaultValue;
    }

    public void release() {
        if (callback != null) {
            callback.cancel();
        }
        view = null;
        document = null;
    }

    private static byte[] readAll(Context context, Uri uri) throws Exception {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new java.io.FileNotFoundException(String.valueOf(uri));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The loading job; cancel() drops its result. */
    public final class LoadCallback implements Runnable {
        private final Uri uri;
        private volatile boolean cancelled;

        LoadCallback(Uri uri) {
            this.uri = uri;
        }

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            DocumentText text;
            try {
                if (uri == null) {
                    throw new java.io.FileNotFoundException("no document");
                }
                text = DocumentText.read(readAll(host.getContext(), uri));
            } catch (Throwable e) {
                main.post(() -> {
                    if (!cancelled) {
                        state = STATE_FAILED;
                        host.setLoading(false);
                        host.showErrorDialog(0);
                    }
                });
                return;
            }
            main.post(() -> {
                if (cancelled) {
                    return;
                }
                document = text;
                renderer = host.createRenderer(host.getContext());
                view = renderer.render(text, ReaderTask.this);
                state = STATE_READY;
                host.setupView();
                host.setLoading(false);
                host.updatePageIndicator();
                host.onReady();
            });
        }
    }
}
