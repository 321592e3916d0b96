/*
 * Click handler for the enter choice of the scan hint frame. It logs an enter event, detaches the
 * frame's root from the container and starts the activity's scanner with the source "home".
 */
package app.event;

import android.view.View;
import android.view.ViewGroup;

import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity;

import app.common2.Analytics;
import app.databinding.FrameConstraintBinding;

public final class EnterScanClickListener implements View.OnClickListener {
    public final ViewGroup lifecycle;
    public final FrameConstraintBinding page;
    public final AllLovePDFReaderHomeActivity state;


    @Override
    public final void onClick(View v) {
        Analytics.sendEvent("hint_scan_button_click", "enter_scan");
        // Removing the hint before launching means it is not left attached behind the scanner.
        this.lifecycle.removeView(this.page.getRoot());
        // Unlike the cancel path, entering starts the scanner from "home" instead of loading the
        // banner.
        this.state.scanLauncher.startScan("home");
    }

    public EnterScanClickListener(ViewGroup viewGroup, FrameConstraintBinding frameConstraintBinding, AllLovePDFReaderHomeActivity allLovePDFReaderHomeActivity) {
        this.lifecycle = viewGroup;
        this.page = frameConstraintBinding;
        this.state = allLovePDFReaderHomeActivity;
    }
}
