/*
 * Supplies pages for its activity's local files pager. Each page index maps through the activity's
 * documentTypes array to a document type, whose code becomes the new fragment's POSITION argument
 * and whose label resource becomes the page title. Created fragments are recorded back into the
 * activity's adapters array by index.
 */
package app.ui.listeners;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.selravex.allpdf.view.ui.cloud.AllLovePDFCloudLocalFilesActivity;
import com.selravex.allpdf.view.ui.widget.CustomViewPager;

import app.common2.DocType;

import doclist.TabLayoutHelper.TabSelectionListener;

import localfiles.LocalFilesAdapter;

import org.jetbrains.annotations.NotNull;

public final class CloudLocalPagerAdapter implements TabSelectionListener {

    public final AllLovePDFCloudLocalFilesActivity activity;

    public final CustomViewPager viewPager;

    public CloudLocalPagerAdapter(AllLovePDFCloudLocalFilesActivity allLovePDFCloudLocalFilesActivity, CustomViewPager customViewPager) {
        this.activity = allLovePDFCloudLocalFilesActivity;
        this.viewPager = customViewPager;
    }

    @Override
    public final void onFragmentInstantiated(@NotNull Fragment fragment, int i) {
        if (fragment instanceof LocalFilesAdapter) {
            // Keeps the fragment at its page index; adapters needs a slot for every page or
            // this throws. Fragments of other types are not stored.
            this.activity.adapters[i] = (LocalFilesAdapter) fragment;
        }
    }

    @Override
    @NotNull
    public final String getPageTitle(int i) {
        // An index outside documentTypes throws ArrayIndexOutOfBoundsException; for example, with
        // three types, index 3 fails.
        return this.viewPager.getContext().getString(this.activity.documentTypes[i].labelRes);
    }

    @Override
    public final Fragment createFragment(int i) {
        int defaultPosition = LocalFilesAdapter.defaultPosition;
        DocType docType = this.activity.documentTypes[i];
        Bundle bundle = new Bundle();
        // The argument is the document type's code rather than the page index; if index 2 holds a
        // type whose code is 5, the fragment receives 5.
        bundle.putInt("POSITION", docType.code);
        Fragment fragment = new LocalFilesAdapter();
        fragment.setArguments(bundle);
        return fragment;
    }
}
