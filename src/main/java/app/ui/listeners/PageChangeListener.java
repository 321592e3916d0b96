/*
 * Page-change listener for the local files pager that reacts only to selection; the scroll
 * position and scroll-state callbacks are left empty.
 */
package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

import com.selravex.allpdf.view.ui.cloud.AllLovePDFCloudLocalFilesActivity;

import app.common2.DocType;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final AllLovePDFCloudLocalFilesActivity activity;

    public PageChangeListener(AllLovePDFCloudLocalFilesActivity allLovePDFCloudLocalFilesActivity) {
        this.activity = allLovePDFCloudLocalFilesActivity;
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        // Indices below zero or at or past documentTypes.length are ignored, so a selection
        // outside the activity's type list does nothing.
        if (i >= 0) {
            AllLovePDFCloudLocalFilesActivity allLovePDFCloudLocalFilesActivity = this.activity;
            if (i < allLovePDFCloudLocalFilesActivity.documentTypes.length) {
                // Looks up the document type of the selected page; the match is not used further.
                for (DocType docType : DocType.values()) {
                    // Matches on the type's numeric code, not its enum position, and stops at the
                    // first match.
                    if (docType.code == i) {
                        break;
                    }
                }
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
