/*
 * Back-press handler for the edit-button tip overlay. While the overlay is attached, a back press
 * logs an "other" acknowledgement and removes it. After that, the handler disables itself and
 * passes the press on to the dispatcher's other handlers.
 */
package app.event;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

import app.common2.Analytics;
import app.jaldetro.HighlightOverlayView;

public final class RemoveScanTipBackCallback extends OnBackPressedCallback {
    public final HighlightOverlayView tipCard;
    public final ViewGroup container;
    public final OnBackPressedDispatcher dispatcher;

    public RemoveScanTipBackCallback(HighlightOverlayView tipCard, ViewGroup container, OnBackPressedDispatcher dispatcher) {
        super(true);
        this.tipCard = tipCard;
        this.container = container;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void handleOnBackPressed() {
        View tipCard = this.tipCard;
        // A parent means the tip is still showing, so this press only dismisses it.
        if (tipCard.getParent() != null) {
            Analytics.sendEvent("edit_button_tip_click", "other");
            this.container.removeView(tipCard);
        } else {
            // The handler must be disabled first, or the re-dispatch would reach this enabled
            // callback again.
            setEnabled(false);
            this.dispatcher.onBackPressed();
        }
    }
}
