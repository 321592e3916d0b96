package app.ui.listeners;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.selravex.allpdf.view.ui.cloud.AllLovePDFCloudLocalFilesActivity;
import com.selravex.allpdf.view.ui.widget.CustomViewPager;

import app.common2.DocType;

import doclist.TabLayoutHelper.TabSelectionListener;

import doctype.DocTypeFragment;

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
        if (fragment instanceof DocTypeFragment) {
            // Keeps the fragment at its page index; fragmentHolders needs a slot for every page or
            // this throws. Fragments of other types are not stored.
            this.activity.fragmentHolders[i] = (DocTypeFragment) fragment;
        }
    }

    @Override
    @NotNull
    public final String getPageTitle(int i) {
        // i must be a valid index into documentTypes, otherwise this throws.
        return this.viewPager.getContext().getString(this.activity.documentTypes[i].labelRes);
    }

    @Override
    public final Fragment createFragment(int i) {
        int defaultPosition = DocTypeFragment.defaultPosition;
        DocType docType = this.activity.documentTypes[i];
        Bundle bundle = new Bundle();
        // POSITION carries the document type's code, not the page index i.
        bundle.putInt("POSITION", docType.code);
        Fragment fragment = new DocTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
