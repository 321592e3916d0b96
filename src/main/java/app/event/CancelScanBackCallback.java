/*
 * Back-press handler for the scan hint frame. While the frame's root is attached, a back press
 * logs a cancel event, detaches the root from its container and asks the activity to load the
 * banner ad. Once the root has no parent, the handler disables itself and passes the press on to
 * the dispatcher.
 */
package app.event;

import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity;

import app.common2.Analytics;
import app.databinding.FrameConstraintBinding;

public final class CancelScanBackCallback extends OnBackPressedCallback {
    public final FrameConstraintBinding binding;
    public final ViewGroup container;
    public final AllLovePDFReaderHomeActivity activity;
    public final OnBackPressedDispatcher dispatcher;


    @Override
    public final void handleOnBackPressed() {
        FrameConstraintBinding binding = this.binding;
        // A non-null parent means the hint is still on screen, so this press is consumed here.
        if (binding.getRoot().getParent() != null) {
            Analytics.sendEvent("hint_scan_button_click", "cancel_scan");
            this.container.removeView(binding.getRoot());
            this.activity.loadBannerAd(true);
            return;
        }
        // The handler is disabled first because the dispatcher only calls enabled callbacks; if it
        // stayed enabled, the re-dispatch would reach this handler again.
        setEnabled(false);
        this.dispatcher.onBackPressed();
    }

    public CancelScanBackCallback(FrameConstraintBinding binding, ViewGroup container, AllLovePDFReaderHomeActivity activity, OnBackPressedDispatcher dispatcher) {
        // Passing true makes the callback enabled from the moment it is registered.
        super(true);


        this.binding = binding;
        this.container = container;
        this.activity = activity;
        this.dispatcher = dispatcher;
    }
}
