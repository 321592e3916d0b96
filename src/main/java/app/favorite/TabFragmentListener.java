/*
 * Supplies the home pager's pages: it builds a DocumentListFragment for each position, titles it
 * from the matching DocType's label resource, and registers it in HomeFragment.pageFragments once
 * created. Every method indexes host.docTypes or pageFragments by position, so positions must lie
 * within those arrays.
 */
package app.favorite;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.common2.DocType;
import app.databinding.ProgressPagerBinding;
import doclist.DocListAdapter;
import doclist.TabLayoutHelper;

import com.selravex.allpdf.view.ui.widget.CustomViewPager;

import org.jetbrains.annotations.NotNull;

public final class TabFragmentListener implements TabLayoutHelper.TabSelectionListener {
    public final ProgressPagerBinding tabs;
    public final HomeFragment host;
    public final CustomViewPager viewPager;

    public TabFragmentListener(HomeFragment homeFragment, CustomViewPager viewPager2, ProgressPagerBinding progressPagerBinding) {
        this.host = homeFragment;
        this.viewPager = viewPager2;
        this.tabs = progressPagerBinding;
    }

    @Override
    public final Fragment createFragment(int i) {
        DocType docType = this.host.docTypes[i];
        DocumentListFragment documentListFragment = new DocumentListFragment();
        Bundle bundle = new Bundle();
        // The fragment receives its type as the enum name and the fixed filter mode DOCS, both as
        // Bundle strings.
        bundle.putString("docType", docType.name());
        bundle.putString("filterMode", "DOCS");
        documentListFragment.setArguments(bundle);
        return documentListFragment;
    }

    @Override
    @NotNull
    public final String getPageTitle(int i) {
        CustomViewPager viewPager2 = this.viewPager;
        String string = viewPager2.getContext().getString(this.host.docTypes[i].labelRes);
        return string;
    }

    @Override
    public final void onFragmentInstantiated(@NotNull Fragment fragment, int i) {
        if (fragment instanceof DocumentListFragment) {
            HomeFragment homeFragment = this.host;
            DocumentListFragment[] pageFragments = homeFragment.pageFragments;
            DocumentListFragment documentListFragment = (DocumentListFragment) fragment;
            // The fragment is stored so PageChangeListener can update it on later page changes;
            // its selection mode and visibility are set here too, since a fragment created after
            // its page was selected missed that update.
            pageFragments[i] = documentListFragment;
            boolean z = this.tabs.pager.getCurrentItem() == i;
            documentListFragment.selectionMode = z;
            DocListAdapter documentListAdapter = documentListFragment.adapter;
            if (documentListAdapter != null) {
                documentListAdapter.setVisible(z);
            }
        }
    }
}
