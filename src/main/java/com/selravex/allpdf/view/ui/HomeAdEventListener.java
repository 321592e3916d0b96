/*
 * Applies banner events to the home activity: a failed load asks for another banner with
 * loadBannerAd(false), a successful one reveals the top divider, and a dismissal clears canShowAd.
 */
package com.selravex.allpdf.view.ui;

import app.databinding.ActivityHomeBinding;

public final class HomeAdEventListener implements AdBannerHolder.AdEventListener {
    public final AllLovePDFReaderHomeActivity activity;

    public HomeAdEventListener(AllLovePDFReaderHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadFailed() {
        AllLovePDFReaderHomeActivity activity = this.activity;
        // Skipped while the activity is finishing, so no new request starts on a screen that is
        // being torn down.
        if (!activity.isFinishing()) {
            activity.loadBannerAd(false);
        }
    }

    @Override
    public final void onLoadSucceeded() {
        AllLovePDFReaderHomeActivity activity = this.activity;
        if (!activity.isFinishing()) {
            ((ActivityHomeBinding) activity.getBinding()).dividerTop.setVisibility(0);
        }
    }

    @Override
    public final void onAdsDismissed() {
        this.activity.canShowAd = false;
    }
}
