package com.selravex.allpdf.view.ui.reader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common2.DocType;
import app.common2.MediaFileScanner;
import app.dialog.InputDialog;
import app.pdf.TestPdfs;

import com.selravex.allpdf.view.AppRoute;
import com.selravex.allpdf.view.db.FileDatabase;
import com.selravex.allpdf.view.db.data.DocEntity;
import com.selravex.allpdf.view.ui.other.AllLovePDFConvertResultActivity;

import doclist.DocListAdapter2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Each key_mode of the tools hub lists its files and a tap reaches its screen or action. */
@RunWith(RobolectricTestRunner.class)
public class ToolsHubTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AllLovePDFToolsActivity tools;

    private AllLovePDFToolsActivity open(int mode) throws Exception {
        tools = (AllLovePDFToolsActivity) AppRoute.start(new Intent(app, AllLovePDFToolsActivity.class).putExtra("key_mode", mode));
        return tools;
    }

    /** The row of the file in the hub's list, waiting for the list to show it; null when it never does. */
    private View row(File file) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            AppRoute.settleWithoutWindow(tools);
            RecyclerView list = tools.getBinding().recyclerView;
            DocListAdapter2 adapter = (DocListAdapter2) list.getAdapter();
            for (int p = 0; p < adapter.items.size(); p++) {
                if (adapter.items.get(p).entity.getPath().equals(file.getPath()) && list.findViewHolderForAdapterPosition(p) != null) {
                    return ((DocListAdapter2.DocItemViewHolder) list.findViewHolderForAdapterPosition(p)).binding.group;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    private boolean listed(File file) {
        return ((DocListAdapter2) tools.getBinding().recyclerView.getAdapter()).items.stream()
                .anyMatch(item -> item.entity.getPath().equals(file.getPath()));
    }

    private String started() {
        Intent next = AppRoute.awaitNextStart(15000);
        assertNotNull(next);
        return next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    private boolean askedForPassword() {
        ShadowLooper.idleMainLooper();
        return tools.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof InputDialog);
    }

    @Test
    public void eachModeReachesItsScreenOrAction() throws Exception {
        File pdf = TestPdfs.make("tool", 1, null);
        File pdf2 = TestPdfs.make("tool2", 1, null);
        File locked = TestPdfs.make("locked", 1, "pw");
        File word = new File(app.getFilesDir(), "tool.docx");
        try (FileOutputStream out = new FileOutputStream(word)) {
            out.write(1);
        }
        DocEntity[] docs = {DocEntity.Companion.fromFile(pdf, DocType.PDF, 0), DocEntity.Companion.fromFile(pdf2, DocType.PDF, 0),
                DocEntity.Companion.fromFile(locked, DocType.PDF, 0), DocEntity.Companion.fromFile(word, DocType.WORD, 0)};
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> FileDatabase.INSTANCE.insertAll(Arrays.asList(docs), c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> MediaFileScanner.INSTANCE.refreshFromDatabase(c));

        // 1 split: the PDF opens in the split screen
        open(1);
        AppRoute.tap(row(pdf));
        Intent split = AppRoute.awaitNextStart(5000);
        assertEquals(AllLovePDFPDFSplitActivity.class.getName(), split.getComponent().getClassName());
        assertEquals(Uri.fromFile(pdf), split.getData());

        // 2 merge: two picked PDFs go to the merge screen by their ids
        open(2);
        AppRoute.tap(row(pdf));
        AppRoute.tap(row(pdf2));
        AppRoute.tap(tools.getBinding().actionButton);
        Intent merge = AppRoute.awaitNextStart(5000);
        assertEquals(AllLovePDFMergeActivity.class.getName(), merge.getComponent().getClassName());
        long[] ids = merge.getLongArrayExtra("key_ids");
        assertEquals(2, ids.length);
        java.util.Set<String> merged = new java.util.HashSet<>();
        for (long id : ids) {
            DocEntity doc = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (s, c) -> FileDatabase.getInstance().docDao().getById(id, c));
            merged.add(doc.getPath());
        }
        assertEquals(new java.util.HashSet<>(Arrays.asList(pdf.getPath(), pdf2.getPath())), merged);

        // 3 lock: a tap asks for the new password
        open(3);
        AppRoute.tap(row(pdf));
        assertTrue(askedForPassword());

        // 4 unlock: only the locked PDF is listed, and a tap asks for its password
        open(4);
        View lockedRow = row(locked);
        assertNotNull(lockedRow);
        assertFalse(listed(pdf));
        AppRoute.tap(lockedRow);
        assertTrue(askedForPassword());

        // 5 share: the picked PDF goes to the system's share chooser
        open(5);
        AppRoute.tap(row(pdf));
        AppRoute.tap(tools.getBinding().actionButton);
        assertEquals(Intent.ACTION_CHOOSER, started());

        // 6 PDF to image: the page image opens in the preview
        open(6);
        AppRoute.tap(row(pdf));
        assertEquals(AllLovePDFImagePreviewActivity.class.getName(), started());

        // 7 Word to PDF: Word files are listed, PDFs not; a tap queues the conversion and opens its result screen
        open(7);
        View wordRow = row(word);
        assertFalse(listed(pdf));
        AppRoute.tap(wordRow);
        assertEquals(AllLovePDFConvertResultActivity.class.getName(), started());
    }
}
