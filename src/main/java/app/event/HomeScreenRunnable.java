/*
 * Deferred home-screen step. Unless told to skip, it lets the home fragment check detected images
 * and optionally loads the banner ad. It then either requests notification permission or shows the
 * scan guide and handles a deep link, depending on requestPermission.
 */
package app.event;

import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity;

import app.favorite.HomeFragment;

public final class HomeScreenRunnable implements Runnable {
    public final boolean skipHomeUpdate;
    public final AllLovePDFReaderHomeActivity activity;
    public final boolean requestPermission;
    public final boolean loadBanner;

    public HomeScreenRunnable(AllLovePDFReaderHomeActivity activity, boolean skipHomeUpdate, boolean requestPermission, boolean loadBanner) {
        this.skipHomeUpdate = skipHomeUpdate;
        this.activity = activity;
        this.requestPermission = requestPermission;
        this.loadBanner = loadBanner;
    }

    @Override
    public final void run() {
        AllLovePDFReaderHomeActivity activity = this.activity;
        boolean requestPermission = this.requestPermission;
        if (!this.skipHomeUpdate) {
            HomeFragment fragment = activity.homeFragment;
            if (fragment != null) {
                // The same requestPermission flag goes to the fragment, so both steps act on one
                // choice.
                fragment.checkDetectedImages(requestPermission);
            }
            if (this.loadBanner) {
                activity.loadBannerAd(true);
            }
        }
        // This branch runs even when the home update is skipped, and exactly one of its two calls
        // executes.
        if (requestPermission) {
            activity.requestNotificationPermission(false);
        } else {
            activity.showScanGuideAndHandleDeepLink();
        }
    }
}
