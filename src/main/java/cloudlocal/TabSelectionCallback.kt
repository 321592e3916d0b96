package cloudlocal

import app.databinding.TabPagerBinding
import com.google.android.material.tabs.TabLayout
import com.selravex.allpdf.view.ui.cloud.AllLovePDFCloudLocalFilesActivity

/** Moves the upload screen's pager to the selected tab without the scroll animation. */
class TabSelectionCallback(
    private val activity: AllLovePDFCloudLocalFilesActivity,
    private val binding: TabPagerBinding,
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        binding.pager.setCurrentItem(tab.position, false)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
