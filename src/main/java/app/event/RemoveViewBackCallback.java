/*
 * Back-press handler that removes an overlay view from its container while the overlay is
 * attached, without logging anything. Once the overlay has no parent, the handler disables itself
 * and re-dispatches the press so other handlers or the default back action run.
 */
package app.event;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

import app.jaldetro.EmailOverlayView;

public final class RemoveViewBackCallback extends OnBackPressedCallback {
    public final EmailOverlayView overlay;
    public final ViewGroup container;
    public final OnBackPressedDispatcher dispatcher;

    public RemoveViewBackCallback(EmailOverlayView overlay, ViewGroup container, OnBackPressedDispatcher dispatcher) {
        super(true);
        this.overlay = overlay;
        this.container = container;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void handleOnBackPressed() {
        View overlay = this.overlay;
        if (overlay.getParent() != null) {
            this.container.removeView(overlay);
        } else {
            // Disabling before re-dispatching keeps the dispatcher from calling this handler a
            // second time.
            setEnabled(false);
            this.dispatcher.onBackPressed();
        }
    }
}
