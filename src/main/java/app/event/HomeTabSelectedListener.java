/*
 * Maps a document-type tab selection onto the home screen. It reports how long the previous tab
 * was shown and stores the new position. Position 3 switches the pager to its second page; any
 * other position returns to the first page and applies a filter type to the home fragment.
 */
package app.event;

import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity;
import com.google.android.material.tabs.TabLayout;

import app.databinding.ActivityHomeBinding;
import app.favorite.HomeFragment;

public final class HomeTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final AllLovePDFReaderHomeActivity activity;


    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        if (tab != null) {
            AllLovePDFReaderHomeActivity activity = this.activity;
            try {
                // This is called before selectedTab is overwritten, so it still sees the previous
                // position.
                activity.reportTabStayTime();
                int position = tab.getPosition();
                activity.selectedTab = position;
                // Filter mapping: position 1 gives 2, position 2 gives 3, and position 0 or any
                // other non-3 position keeps 1.
                int filterType = 1;
                // Position 3 leaves the filter untouched and sets the app bar background resource
                // instead.
                if (position == 3) {
                    ((ActivityHomeBinding) activity.getBinding()).viewPager.setCurrentItem(1);
                    ((ActivityHomeBinding) activity.getBinding()).appBarLayout.setBackgroundResource(2131100121);
                } else {
                    ((ActivityHomeBinding) activity.getBinding()).viewPager.setCurrentItem(0);
                    if (position != 1) {
                        if (position == 2) {
                            filterType = 3;
                        }
                    } else {
                        filterType = 2;
                    }
                    HomeFragment fragment = activity.homeFragment;
                    if (fragment != null) {
                        // If the home fragment is not yet set, the filter is not applied, but the
                        // pager has already moved.
                        fragment.setFilterType(filterType, false);
                    }
                }
            } catch (Throwable th) {
                // Any failure is printed and swallowed, so the remaining steps of this selection
                // are skipped without crashing.
                th.printStackTrace();
            }
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    public HomeTabSelectedListener(AllLovePDFReaderHomeActivity activity) {
        this.activity = activity;
    }
}
