/*
 * Extends the reader view with three modes that decide where gestures go. Viewing passes scroll,
 * fling and zoom to the parent. Selecting turns a scroll into a text selection on the page under
 * the finger and clears the other pages. Drawing locks scroll and zoom and forwards single-pointer
 * touches, outside pinch scaling, to the ink listener. Those touches are replayed 50 ms later
 * through TouchDownTask, TouchMoveTask and TouchUpTask, which read and update lastX and lastY
 * here. Page views are configured with the link flag and a change reporter that refreshes all
 * views.
 */
package app.anim;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.ink.GestureListener;

public abstract class PdfViewBase extends PdfReaderView {
    public int referenceDpi;
    public final Context context;

    public static final int NONE = 0;
    public boolean linksEnabled = false;

    public enum ViewMode {
        Viewing, Selecting, Drawing
    }

    public ViewMode mode = ViewMode.Viewing;
    /**
     * The last drawing point recorded by the touch tasks. TouchMoveTask compares against it to
     * drop moves under 2 pixels.
     */
    public float lastX;
    public float lastY;
    public GestureListener touchListener;

    /**
     * Rounds the view-local point and adds the offset of this view's visible rectangle on screen.
     * If the view is clipped at its left or top, that offset is of the visible part, not the
     * view's origin.
     */
    public final Point toGlobalPoint(float x, float y) {
        int xPos = Math.round(x);
        int yPos = Math.round(y);
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        xPos += rect.left;
        yPos += rect.top;
        return new Point(xPos, yPos);
    }

    public PdfViewBase(Context context) {
        super(context);

        this.context = context;
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // The floor of 100 is applied before the cap, so on a screen narrower than 500 pixels the
        // cap wins and the value falls below 100. For example, xdpi 420 on a screen 1080 pixels
        // wide gives a cap of 216, so the result is 216.
        referenceDpi = (int) metrics.xdpi;
        if (referenceDpi < 100) referenceDpi = 100;
        int maxDpi = metrics.widthPixels / 5;
        // Cap the DPI at a fifth of the screen width.
        if (referenceDpi > maxDpi)
            referenceDpi = maxDpi;
    }

    public final void onStart() {
    }

    public final void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    @Override
    public final void onPageChanged(int page) {
        super.onPageChanged(page);
    }

    /**
     * Does nothing when pageViews holds no view for that page.
     */
    public final void refreshPage(int page) {
        PageView pageView = (PageView) pageViews.get(page);
        if (pageView != null) {
            pageView.refresh();
        }
    }

    /**
     * Returns true in every mode, so each scroll counts as consumed, including in drawing mode,
     * where scrolling does nothing.
     */
    @Override
    public boolean onScroll(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
        switch (mode) {
            case Viewing: {
                super.onScroll(e1, e2, distanceX, distanceY);
                return true;
            }
            case Selecting: {
                // The page under the scroll's start point receives the selection, and every other
                // held page view is deselected so only one page shows a selection.
                PageView2 pageView2 = (PageView2) findViewAt(e1.getX(), e1.getY());

                if (pageView2 != null) {
                    final SparseArray<View> views = this.pageViews;
                    for (int i = 0, n = views.size(); i < n; i++) {
                        // indexOfValue matches by identity, so only pageView2 itself is skipped. A
                        // held view that is not a PageView2 throws on the cast, and the error is
                        // printed and skipped.
                        if (i != views.indexOfValue(pageView2)) {
                            try {
                                ((PageView2) views.valueAt(i)).deselect();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The selection runs from the gesture's first point to its current point in
                    // this view's coordinates. lastSelectView records which page holds it.
                    pageView2.selectText(e1.getX(), e1.getY(), e2.getX(), e2.getY());
                    lastSelectView = pageView2;
                }

                return true;
            }
            default: {
                return true;
            }
        }
    }

    public void setMode(ViewMode mode) {
        this.mode = mode;
    }

    public void setTouchListener(GestureListener listener) {
        this.touchListener = listener;
    }

    public void setTouching(boolean touching) {
    }

    /**
     * Clears the view's search boxes, applies the current linksEnabled value and makes its change
     * reports refresh all page views.
     */
    @Override
    public final void updatePageView(View v) {
        PageView pageView = (PageView) v;
        pageView.setSearchBoxes(null);
        pageView.setLinkHighlighting(linksEnabled);
        pageView.setChangeReporter(this::refreshViews);
    }

    @Override
    public final void recyclePageView(View page) {
        PageView pageView = (PageView) page;
        pageView.attach();
    }

    @Override
    public final void restorePageView(View page) {
        PageView pageView = (PageView) page;
        pageView.detach();
    }

    /**
     * In drawing mode, while no pinch scale is in progress, each single-pointer down, move and up
     * is copied with its coordinates into a task posted to run 50 ms later on this view's message
     * queue.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (mode == ViewMode.Drawing && !scaling) {
            float x = event.getX();
            float y = event.getY();

            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    if (event.getPointerCount() == 1) {
                        postDelayed(new TouchDownTask(this, event, x, y), 50L);
                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (event.getPointerCount() == 1) {
                        postDelayed(new TouchMoveTask(this, event, x, y), 50L);
                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    if (event.getPointerCount() == 1) {
                        postDelayed(new TouchUpTask(this, event, x, y), 50L);
                    }
                    break;
                }

            }
        }

        // Both tests AND the raw action with the masked one. A plain ACTION_DOWN gives 0 and an
        // ACTION_UP gives 1, so setTouching receives true or false in every mode.
        if ((event.getActionMasked() & action) == MotionEvent.ACTION_DOWN) {
            setTouching(true);
        }
        if ((action & event.getActionMasked()) == MotionEvent.ACTION_UP) {
            setTouching(false);
        }

        // The parent always sees the event too, and every event is reported as handled.
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Only viewing mode passes the fling on, and other modes consume it without effect.
     */
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        switch (mode) {
            case Viewing: {
                super.onFling(e1, e2, velocityX, velocityY);
                return true;
            }
        }
        return true;
    }

    /**
     * Scroll is locked only while drawing, but isZoomDisabled blocks zoom in both selecting and
     * drawing.
     */
    @Override
    public final boolean isScrollLocked() {
        return mode == ViewMode.Drawing;
    }

    @Override
    public final boolean isZoomDisabled() {
        return mode != ViewMode.Viewing;
    }

    /**
     * The new flag reaches page views through updatePageView, and refreshViews is called
     * afterwards so they can redraw.
     */
    @Override
    public void setLinksEnabled(boolean enabled) {
        this.linksEnabled = enabled;
        refreshViews();
    }

}
