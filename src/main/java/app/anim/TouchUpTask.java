/*
 * Ends an ink stroke after a delay. For a single-pointer event, it commits the current stroke
 * through the view's touch listener, if one is set. The touch coordinates given to the constructor
 * are not kept.
 */
package app.anim;

import android.view.MotionEvent;

import app.ink.GestureListener;

public final class TouchUpTask implements Runnable {
    public final PdfViewBase view;
    public final MotionEvent event;

    @Override
    public final void run() {
        final PdfViewBase view = this.view;
        final MotionEvent event = this.event;

        if (event.getPointerCount() == 1) {
            final GestureListener listener = view.touchListener;
            if (listener != null)
                listener.commitStroke();
        }
    }

    public TouchUpTask(PdfViewBase view, MotionEvent event, float touchX, float touchY) {
        this.view = view;
        this.event = event;
    }
}
