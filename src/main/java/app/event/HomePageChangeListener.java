/*
 * Reacts to view-pager page changes on the home screen. The search bar shows only on the first
 * page and a title on later pages. The activity's pendingSplash flag records whether the previous
 * selection was a later page. The divider and scan button visibility is saved on the first move
 * away from page 0 and restored on return. On return, every loaded document list is also
 * refreshed.
 */
package app.event;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity;
import com.google.android.material.appbar.AppBarLayout;

import app.databinding.ActivityHomeBinding;
import app.favorite.DocumentListFragment;
import app.favorite.HomeFragment;

public final class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    public boolean dividerWasVisible;
    public boolean fabWasVisible;
    public final AllLovePDFReaderHomeActivity activity;


    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Any position above 0 is treated as "other page"; page 0 is the home list.
        boolean otherPage = position > 0;
        AllLovePDFReaderHomeActivity activity = this.activity;
        // The previous value is read before it is overwritten, so the code can tell a move from
        // page 0 apart from a move between two later pages.
        boolean wasOtherPage = activity.pendingSplash;
        activity.pendingSplash = otherPage;
        ActivityHomeBinding binding = (ActivityHomeBinding) activity.getBinding();
        // 0 and 8 are View.VISIBLE and View.GONE.
        binding.searchLayout.setVisibility(!otherPage ? 0 : 8);
        binding.tvTitle.setVisibility(otherPage ? 0 : 8);
        AppBarLayout appBarLayout = binding.appBarLayout;
        View fabButton = binding.fabScan;
        View divider = binding.dividerBottom;
        if (otherPage) {
            // Remember what was shown so it can be restored on the first page
            if (!wasOtherPage) {
                // The originals are captured only when leaving page 0. Going from page 1 to page 2
                // would otherwise record the GONE state set below and lose them.
                this.dividerWasVisible = divider.getVisibility() == 0;
                this.fabWasVisible = fabButton.getVisibility() == 0;
            }
            divider.setVisibility(8);
            fabButton.setVisibility(8);
            appBarLayout.setExpanded(true, false);
            // Bottom-bar hiding is turned off while away from page 0, and the app bar is forced
            // fully expanded without animation.
            AllLovePDFReaderHomeActivity.setBottomBarHideEnabled(activity, false);
        } else {
            if (wasOtherPage) {
                // The app bar is re-expanded only when coming back from a later page.
                appBarLayout.setExpanded(true, false);
            }
            // Only views that are currently not visible are restored, so a view already visible
            // stays as it is.
            if (divider.getVisibility() != 0) {
                divider.setVisibility(this.dividerWasVisible ? 0 : 8);
            }
            if (fabButton.getVisibility() != 0) {
                fabButton.setVisibility(this.fabWasVisible ? 0 : 8);
            }
            HomeFragment fragment = activity.homeFragment;
            if (fragment != null) {
                DocumentListFragment[] pages = fragment.pageFragments;
                int length = pages.length;
                // Null slots are skipped, so pages that were never created need no refresh.
                for (int i = 0; i < length; i++) {
                    DocumentListFragment page = pages[i];
                    if (page != null) {
                        page.refreshItems();
                    }
                }
            }
        }
    }

    public HomePageChangeListener(AllLovePDFReaderHomeActivity activity) {
        this.activity = activity;
    }
}
