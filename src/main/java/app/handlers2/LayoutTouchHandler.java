/*
 * Touch listener bound to a RelativeLayout that, by kind, passes the event to a static handler on
 * y3_2 or MRAIDAdWidget, with the layout cast to that type. The handler's boolean is returned
 * unchanged, so it decides whether the touch is consumed.
 */
package app.handlers2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.inmobi.media.y3_2;
import com.vungle.ads.internal.ui.view.MRAIDAdWidget;

public final class LayoutTouchHandler implements View.OnTouchListener {
    public final int kind;
    /**
     * Must be a y3_2 for kind 0 and an MRAIDAdWidget for any other kind.
     */
    public final RelativeLayout layout;

    public LayoutTouchHandler(RelativeLayout layout, int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int kind = this.kind;
        RelativeLayout layout = this.layout;
        switch (kind) {
            case 0:
                return y3_2.b((y3_2) layout, view, event);
            default:
                return MRAIDAdWidget.a((MRAIDAdWidget) layout, view, event);
        }
    }
}
