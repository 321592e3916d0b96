/*
 * Click handler for the cancel choice of the scan hint frame. It logs a cancel event, detaches the
 * frame's root from the container, then asks the activity to load the banner ad.
 */
package app.event;

import android.view.View;
import android.view.ViewGroup;

import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity;

import app.common2.Analytics;
import app.databinding.FrameConstraintBinding;

public final class CancelScanClickListener implements View.OnClickListener {
    public final ViewGroup container;
    public final FrameConstraintBinding binding;
    public final AllLovePDFReaderHomeActivity activity;


    @Override
    public final void onClick(View view) {
        Analytics.sendEvent("hint_scan_button_click", "cancel_scan");
        // These are the same steps the back-press handler takes while the frame is still attached.
        this.container.removeView(this.binding.getRoot());
        this.activity.loadBannerAd(true);
    }

    public CancelScanClickListener(ViewGroup container, FrameConstraintBinding binding, AllLovePDFReaderHomeActivity activity) {
        this.container = container;
        this.binding = binding;
        this.activity = activity;
    }
}
