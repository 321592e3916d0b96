/*
 * Chains highlights across the host's pages. run asks its page view to highlight, and once that
 * page reports it is marked, a new runnable for the next entry in host.pageViews is posted to the
 * host, until the last page is reached.
 */
package app.anim;

import android.util.SparseArray;
import android.view.View;

public final class NextViewRunnable implements Runnable {
    public final PdfReaderView host;
    public final View view;

    @Override
    public final void run() {
        PageView2.PageMarker marker = new PageView2.PageMarker() {
            public final void onMarked(PageView2 page) {
                NextViewRunnable runnable = NextViewRunnable.this;
                // indexOfValue gives -1 for a page not in the map, which passes the check below
                // and so continues at index 0.
                int indexOfValue = runnable.host.pageViews.indexOfValue(page);
                PdfReaderView host = runnable.host;
                if (indexOfValue < host.pageViews.size() - 1) {
                    try {
                        SparseArray<View> views = host.pageViews;
                        indexOfValue++;
                        View view = views.valueAt(indexOfValue);
                        // A null next entry falls back to the first page view.
                        if (view == null) {
                            try {
                                view = host.pageViews.valueAt(0);
                            } catch (Throwable e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        host.post(new NextViewRunnable(host, view));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        ((PageView2) view).requestHighlight(marker);
    }

    public NextViewRunnable(PdfReaderView host, View view) {
        this.host = host;
        this.view = view;
    }
}
