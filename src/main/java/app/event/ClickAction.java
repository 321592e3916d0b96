/*
 * Click listener whose action depends on an integer selector. Selector 0 removes a card's root
 * view from a container; any other value forwards a stored view to a one-argument callback.
 */
package app.event;

import android.view.View;
import android.view.ViewGroup;

import app.databinding.LottieFrameBinding;

import kotlin.jvm.functions.Function1;

public final class ClickAction implements View.OnClickListener {
    public final int lifecycle;
    public final Object page;
    public final Object state;


    @Override
    public final void onClick(View v) {
        switch (lifecycle) {
            case 0: {
                // For selector 0, page must be the container and state the card binding; other
                // types throw ClassCastException.
                ViewGroup container = (ViewGroup) page;
                LottieFrameBinding cardBinding = (LottieFrameBinding) state;


                container.removeView(cardBinding.getRoot());
                return;
            }
            // Here page must be a Function1 and state the View it receives; the clicked view v is
            // ignored.
            default: {
                ((Function1) page).invoke((View) state);
                return;
            }
        }
    }

    public ClickAction(int lifecycle, Object page, Object state) {
        this.lifecycle = lifecycle;
        this.page = page;
        this.state = state;

    }
}
