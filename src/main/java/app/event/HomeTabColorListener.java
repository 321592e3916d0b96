/*
 * Colours the document-type tabs. The selected tab gets a colour resource chosen by its position,
 * which is applied to both the tab layout's indicator and the tab text. An unselected tab's text
 * is reset to the default colour resource.
 */
package app.event;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity;
import com.google.android.material.tabs.TabLayout;

import app.databinding.ActivityHomeBinding;

public final class HomeTabColorListener implements TabLayout.OnTabSelectedListener {
    public final AllLovePDFReaderHomeActivity activity;
    public final ActivityHomeBinding binding;


    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // A null tab is ignored, so neither the indicator nor any text colour changes.
        if (tab != null) {
            AllLovePDFReaderHomeActivity activity = this.activity;
            Context context = activity.getBaseContext();
            int colorRes;
            // Positions 0 to 3 each map to their own colour resource. Any other position falls
            // back to the resource that unselected tabs use.
            switch (tab.getPosition()) {
                case 0: {
                    colorRes = 2131100125;
                    break;
                }
                case 1: {
                    colorRes = 2131100129;
                    break;
                }
                case 2: {
                    colorRes = 2131100124;
                    break;
                }
                case 3: {
                    colorRes = 2131100126;
                    break;
                }
                default: {
                    colorRes = 2131100127;
                    break;
                }
            }
            // The resource id is resolved against the activity's base context into a colour int.
            int color = ContextCompat.getColor(context, colorRes);

            this.binding.docTypeTabLayout.setSelectedTabIndicatorColor(color);

            // Indicator and text get the same resolved colour, so they always match for the
            // selected tab.
            activity.setTabTextColor(tab, color);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        AllLovePDFReaderHomeActivity activity = this.activity;
        // The text reverts to the fallback colour, so only the selected tab keeps a
        // position-specific colour.
        activity.setTabTextColor(tab, ContextCompat.getColor(activity.getBaseContext(), 2131100127));
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    public HomeTabColorListener(AllLovePDFReaderHomeActivity activity, ActivityHomeBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }
}
