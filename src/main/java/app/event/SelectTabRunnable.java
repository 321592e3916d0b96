/*
 * Deferred tab selection. It looks up the tab at the stored position in the activity's
 * document-type tab layout and selects it unless it is already the selected tab.
 */
package app.event;

import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity;
import com.google.android.material.tabs.TabLayout;

import app.databinding.ActivityHomeBinding;

public final class SelectTabRunnable implements Runnable {
    public final AllLovePDFReaderHomeActivity activity;
    public final int position;


    @Override
    public final void run() {
        TabLayout.Tab tabAt = ((ActivityHomeBinding) this.activity.getBinding()).docTypeTabLayout.getTabAt(this.position);
        // An out-of-range position gives a null tab, and nothing happens.
        if (tabAt != null) {
            TabLayout tabLayout = tabAt.parent;
            if (tabLayout == null) {
                // A tab with no parent layout is treated as an error rather than skipped.
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }
            int selectedPosition = tabLayout.getSelectedTabPosition();
            // -1 means no tab is selected. Re-selecting the current tab would fire reselection
            // rather than selection callbacks, so it is skipped.
            boolean selected = selectedPosition != -1 && selectedPosition == tabAt.getPosition();
            if (!selected) {
                tabAt.select();
            }
        }
    }

    public SelectTabRunnable(AllLovePDFReaderHomeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
}
