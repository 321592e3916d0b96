/*
 * Extends an ink stroke after a delay. For a single-pointer event, the point is added only when it
 * moved at least 2 pixels on either axis from the view's last point, and it then becomes the new
 * last point.
 */
package app.anim;

import android.view.MotionEvent;

public final class TouchMoveTask implements Runnable {
    public final PdfViewBase view;
    public final MotionEvent event;
    public final float touchX;
    public final float touchY;
    
    @Override
    public final void run() {
        final PdfViewBase view = this.view;
        final MotionEvent event = this.event;
        final float touchX = this.touchX;
        final float touchY = this.touchY;
        
        if (event.getPointerCount() == 1) {
            float dx = Math.abs(touchX - view.lastX);
            float dy = Math.abs(touchY - view.lastY);

            // With the last point at (100, 100), a move to (101, 101.5) is dropped and lastX and
            // lastY stay put, while (101, 102) passes on y.
            if (dx >= 2 || dy >= 2) {
                view.lastX = touchX;
                view.lastY = touchY;

                if (view.touchListener != null)
                    view.touchListener.addPoint(touchX, touchY);
            }
        }
    }

    public TouchMoveTask(PdfViewBase view, MotionEvent event, float touchX, float touchY) {
        this.view = view;
        this.event = event;
        this.touchX = touchX;
        this.touchY = touchY;
    }
}
