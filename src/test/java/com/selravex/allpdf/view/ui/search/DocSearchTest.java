package com.selravex.allpdf.view.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import app.common2.DocType;
import app.common2.KeyValueStore;
import app.common2.MediaFileScanner;

import com.selravex.allpdf.view.R;
import com.selravex.allpdf.view.db.data.DocEntity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Search job: typed text finds scanned documents by name; the search action keeps the keyword. */
@RunWith(RobolectricTestRunner.class)
public class DocSearchTest {
    @Test
    public void typedNameListsMatchingDocumentsAndKeepsKeyword() throws Exception {
        MediaFileScanner.INSTANCE.getLock().clear(); // the process-wide index starts empty, as on a fresh install
        MediaFileScanner.INSTANCE.getLock().add(DocEntity.Companion.fromFile(new File("/sdcard/Report.pdf"), DocType.PDF, 0));
        MediaFileScanner.INSTANCE.getLock().add(DocEntity.Companion.fromFile(new File("/sdcard/notes.docx"), DocType.WORD, 0));
        AllLovePDFDocSearchActivity screen = Robolectric.buildActivity(AllLovePDFDocSearchActivity.class).setup().get();
        android.widget.EditText input = screen.findViewById(R.id.search_input);
        input.setText("report");
        for (int i = 0; i < 50 && screen.findViewById(R.id.list_search).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        RecyclerView list = screen.findViewById(R.id.list_search);
        assertEquals(1, list.getAdapter().getItemCount());
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(KeyValueStore.getInstance().decodeStringSet("key_search_history", null, java.util.LinkedHashSet.class).contains("report"));
    }
}
