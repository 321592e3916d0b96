/*
 * Reacts to the home pager settling on a page. It maps the position to a DocType and records it on
 * the HomeFragment. It turns on selection mode and visibility for that page's list fragment and
 * turns them off for the others. It then saves the type's name in MMKV under
 * key_home_last_doc_type. Scroll callbacks are ignored.
 */
package app.favorite;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.tencent.mmkv.MMKV;

import app.common2.DocType;
import app.common2.KeyValueStore;
import doclist.DocListAdapter;
import app.storage.MmkvInitializer;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomeFragment host;

    public PageChangeListener(HomeFragment homeFragment) {
        this.host = homeFragment;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        DocType docType;
        // Positions below 0, or at or beyond docTypes.length, are ignored, which leaves
        // currentDocType and the fragments unchanged.
        if (i >= 0) {
            HomeFragment homeFragment = this.host;
            if (i < homeFragment.docTypes.length) {
                DocType[] values = DocType.values();
                int length = values.length;
                int i2 = 0;
                // Matches on DocType.code, not the enum ordinal; position 2 picks the constant
                // whose code is 2, wherever it is declared.
                while (true) {
                    if (i2 >= length) {
                        docType = null;
                        break;
                    }
                    docType = values[i2];
                    if (docType.code == i) {
                        break;
                    }
                    i2++;
                }
                // A position with no matching code falls back to PDF.
                if (docType == null) {
                    docType = DocType.PDF;
                }
                homeFragment.currentDocType = docType;
                int i3 = 0;
                // i3 counts slots because the array is walked with a for-each; null slots, for
                // pages not yet created, are skipped, and TabFragmentListener sets their state
                // once they appear.
                for (DocumentListFragment documentListFragment : this.host.pageFragments) {
                    int i4 = i3 + 1;
                    if (documentListFragment != null) {
                        boolean z = i3 == i;
                        documentListFragment.selectionMode = z;
                        DocListAdapter documentListAdapter = documentListFragment.adapter;
                        if (documentListAdapter != null) {
                            documentListAdapter.setVisible(z);
                        }
                    }
                    i3 = i4;
                }
                String name = this.host.currentDocType.name();
                if (!TextUtils.isEmpty("key_home_last_doc_type")) {
                    try {
                        // Create the shared MMKV instance on first use
                        if (KeyValueStore.mmkv == null) {
                            // Double-checked so MMKV is initialized only once even if two threads
                            // arrive here together.
                            synchronized (MmkvInitializer.class) {
                                if (KeyValueStore.mmkv == null) {
                                    MmkvInitializer.initialize();
                                    KeyValueStore.mmkv = MMKV.defaultMMKV();
                                }
                            }
                        }
                        MMKV mmkv = KeyValueStore.mmkv;
                        if (mmkv != null) {
                            mmkv.encode("key_home_last_doc_type", name);
                        }
                    } catch (Throwable th) {
                        // Failing to persist the last tab is ignored
                    }
                }
            }
        }
    }
}
