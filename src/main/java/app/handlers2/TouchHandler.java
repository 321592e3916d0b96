/*
 * Touch listener holding only a kind; it returns f8_2.a for kind 0 and ub_2$j.a otherwise, passing
 * just the view and the event.
 */
package app.handlers2;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.f8_2;
import com.inmobi.media.ub_2$j;

public final class TouchHandler implements View.OnTouchListener {
    public final int kind;

    public TouchHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 0:
                return f8_2.a(view, event);
            default:
                return ub_2$j.a(view, event);
        }
    }
}
