package app.event;

import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity;
import com.google.android.material.tabs.TabLayout;

import app.databinding.MainScreenBinding;

/**
 * Selects the tab at position on the activity's tab layout; does nothing if no such tab exists or
 * it is already selected.
 */
public final class SelectTabRunnable implements Runnable {
    public final AllLovePDFReaderHomeActivity activity;
    public final int position;


    @Override
    public final void run() {
        TabLayout.g_2 tabAt = ((MainScreenBinding) this.activity.getBinding()).customTabLayout.h(this.position);
        if (tabAt != null) {
            TabLayout tabLayout = tabAt.g;
            if (tabLayout == null) {
                // A found tab whose g is null is treated as an error, not skipped.
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }
            int selectedPosition = tabLayout.getSelectedTabPosition();
            boolean selected = selectedPosition != -1 && selectedPosition == tabAt.d;
            if (!selected) {
                tabAt.a();
            }
        }
    }

    public SelectTabRunnable(AllLovePDFReaderHomeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
}
