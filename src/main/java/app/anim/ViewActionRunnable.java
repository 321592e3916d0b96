package app.anim;

import android.view.View;

/**
 * Wraps host.restorePageView(view) so it can be posted and run later.
 */
public final class ViewActionRunnable implements Runnable {
    public final PdfReaderView host;
    public final View view;

    public ViewActionRunnable(PdfReaderView host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public final void run() {
        host.restorePageView(view);
    }
}
