/*
 * Click listener that, by kind, either hands its owner, payload and the clicked view to a9_2.a, or
 * removes an EmailOverlayView payload from its ViewGroup owner, taking the overlay out of the view
 * hierarchy.
 */
package app.handlers2;

import android.view.View;
import android.view.ViewGroup;

import com.inmobi.media.a9_2;
import com.inmobi.media.o8_2;

import app.jaldetro.EmailOverlayView;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    /**
     * Second argument; an o8_2 for kind 0, otherwise the EmailOverlayView to remove.
     */
    public final Object payload;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                a9_2.a((a9_2) owner, (o8_2) payload, view);
                return;
            // Every kind other than 0 is treated as overlay removal.
            default:
                ((ViewGroup) owner).removeView((EmailOverlayView) payload);
                return;
        }
    }

    public ClickDispatcher(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }
}
