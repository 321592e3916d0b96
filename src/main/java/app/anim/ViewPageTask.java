/*
 * A runnable that calls requestHighlight(null) on the held page view, which must be a PageView2 or
 * the cast throws.
 */
package app.anim;

import android.view.View;

public final class ViewPageTask implements Runnable {
    public final PdfReaderView parent;
    public final View pageView;

    @Override
    public final void run() {
        ((PageView2) pageView).requestHighlight(null);
    }

    public ViewPageTask(PdfReaderView parent, View pageView) {
        this.parent = parent;
        this.pageView = pageView;
    }

}
