/*
 * Touch listener that casts its owner per kind and returns y3_2.a for kind 0 or mi_2.a for any
 * other kind, so that delegate decides whether the touch is consumed.
 */
package app.handlers2;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.y3_2;
import com.kwai.network.hostswitch.mi_2;

public final class TouchDispatcher implements View.OnTouchListener {
    public final int kind;
    public final Object owner;

    public TouchDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                return y3_2.a((y3_2) owner, view, event);
            default:
                return mi_2.a((mi_2) owner, view, event);
        }
    }
}
