package com.selravex.allpdf.view.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.common2.KeyValueStore;
import app.databinding.ActivityHomeBinding;
import app.dialog.InputDialog;
import app.favorite.DocumentListFragment;
import app.pdf.TestPdfs;

import com.selravex.allpdf.view.AppRoute;
import com.selravex.allpdf.view.R;
import com.selravex.allpdf.view.db.FileDatabase;
import com.selravex.allpdf.view.db.data.DocEntity;
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity;

import doclist.DocListAdapter2;
import docentry.DocItem;
import docentry.EmptyDocItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Documents put in storage show in Home's PDF/WORD/EXCEL/PPT tabs; a row tap opens one (and lists it under Recent), and the row star, the file menu's rename (not to a name in use), lock and unlock and the select mode's delete act on them. */
@RunWith(RobolectricTestRunner.class)
public class HomeDocumentsTest {
    private static final String[] NAMES = {"a.pdf", "b.docx", "c.xlsx", "d.pptx"};
    private File dir;
    private AllLovePDFReaderHomeActivity home;

    @Before
    public void putDocumentsAndOpenHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // All-files access granted; the launch route has ended before (Home loads its lists only then), on the PDF tab.
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
        ShadowEnvironment.addExternalDir("sdcard");
        KeyValueStore.putBoolean("key_main_route_end", true);
        KeyValueStore.remove("key_home_last_doc_type");
        // The scan walks the storage volume that holds the app's external files.
        dir = new File(app.getExternalFilesDir(null).getPath().split("Android/data")[0], "Documents");
        dir.mkdirs();
        for (String name : NAMES) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(name.getBytes());
            }
        }
        java.nio.file.Files.copy(TestPdfs.make("a", 1, null).toPath(), new File(dir, "a.pdf").toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        home = (AllLovePDFReaderHomeActivity) AppRoute.start(new Intent(app, AllLovePDFReaderHomeActivity.class));
        await("each type tab lists its document", () -> item(0, NAMES[0]) != null && item(1, NAMES[1]) != null
                && item(2, NAMES[2]) != null && item(3, NAMES[3]) != null);
    }

    private void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            AppRoute.settleWithoutWindow(home);
            Thread.sleep(50);
        }
        assertTrue(what, done.getAsBoolean());
    }

    private DocItem item(int tab, String name) {
        DocumentListFragment page = home.homeFragment == null ? null : home.homeFragment.pageFragments[tab];
        if (page == null || page.adapter == null) {
            return null;
        }
        String path = new File(dir, name).getPath();
        return page.adapter.items.stream().filter(i -> !(i instanceof EmptyDocItem) && i.entity.getPath().equals(path))
                .findFirst().orElse(null);
    }

    /** The shown row of the named file in the tab. */
    private DocListAdapter2.DocItemViewHolder row(int tab, String name) throws InterruptedException {
        DocListAdapter2.DocItemViewHolder[] row = new DocListAdapter2.DocItemViewHolder[1];
        await("the tab shows a row for " + name, () -> {
            DocumentListFragment page = home.homeFragment.pageFragments[tab];
            RecyclerView.ViewHolder holder = page.getBinding().recyclerView
                    .findViewHolderForAdapterPosition(page.adapter.items.indexOf(item(tab, name)));
            row[0] = holder instanceof DocListAdapter2.DocItemViewHolder ? (DocListAdapter2.DocItemViewHolder) holder : null;
            return row[0] != null;
        });
        return row[0];
    }

    /** The stored row of the named file, or null. */
    private DocEntity stored(String name) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> FileDatabase.getInstance().docDao().getByPath(new File(dir, name).getPath(), c));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void rowOpensTheFileStarMarksFavouriteAndSelectModeDeletes() throws Exception {
        AppRoute.tap(row(0, "a.pdf").binding.group);
        Intent reader = AppRoute.awaitNextStart(15000);
        assertEquals(AllLovePDFPDFReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(dir, "a.pdf")), reader.getData());
        // The opened document is listed under Recent (the bottom bar's second tab), not made a favourite.
        await("the opening is stored", () -> stored("a.pdf").getRecentTime() > 0);
        assertEquals(0, stored("a.pdf").getBookmark());
        TabLayout bottomTabs = ((ActivityHomeBinding) home.getBinding()).bottomTabLayout;
        AppRoute.tap(bottomTabs.getTabAt(1).view);
        await("Recent lists the opened document alone", () -> item(0, "a.pdf") != null && item(1, "b.docx") == null);
        AppRoute.tap(bottomTabs.getTabAt(0).view);
        await("all documents are listed again", () -> item(1, "b.docx") != null);

        AppRoute.tap(row(1, "b.docx").binding.icBg);
        await("the star stores the favourite", () -> stored("b.docx").getBookmark() == 1);

        AppRoute.tap(home.findViewById(R.id.favorites_select_all));
        AppRoute.tap(row(0, "a.pdf").binding.group);
        AppRoute.tap(home.findViewById(R.id.favorites_select_menu_delete));
        await("the selected document leaves the PDF tab", () -> item(0, "a.pdf") == null);
        await("its row is deleted", () -> stored("a.pdf") == null);
        assertFalse(new File(dir, "a.pdf").exists());
    }

    @Test
    public void fileMenuRenamesTheFile() throws Exception {
        AppRoute.tap(row(3, "d.pptx").binding.previewView);
        DocumentListFragment page = home.homeFragment.pageFragments[3];
        View rename = dialogView(page, R.id.list_more_rename);
        AppRoute.tap(rename);
        EditText input = (EditText) dialogView(page, R.id.et_input);
        // A name that a file already has keeps the dialog open with a caption saying so.
        input.setText("d");
        AppRoute.tap(dialogView(page, R.id.right_button));
        assertTrue(AppRoute.visibleTexts(input.getRootView()).contains("A file with this name already exists"));
        input.setText("slides");
        AppRoute.tap(dialogView(page, R.id.right_button));
        await("the stored document has the new name", () -> stored("slides.pptx") != null);
        assertEquals("slides", stored("slides.pptx").getName());
        assertTrue(new File(dir, "slides.pptx").exists());
        assertFalse(new File(dir, "d.pptx").exists());
    }

    @Test
    public void fileMenuLocksAndUnlocksThePdf() throws Exception {
        File pdf = new File(dir, "a.pdf");
        DocumentListFragment page = home.homeFragment.pageFragments[0];
        // a blank password on OK is refused, Cancel leaves the file as it was
        AppRoute.tap(row(0, "a.pdf").binding.previewView);
        AppRoute.tap(dialogView(page, R.id.list_more_set_password));
        TextView ok = (TextView) dialogView(page, R.id.right_button);
        assertEquals("OK", ok.getText().toString());
        assertTrue(AppRoute.visibleTexts(ok.getRootView()).contains("Lock PDF"));
        AppRoute.tap(ok);
        assertTrue(passwordDialog(page).isAdded());
        TextView cancel = (TextView) dialogView(page, R.id.left_button);
        assertEquals("Cancel", cancel.getText().toString());
        AppRoute.tap(cancel);
        assertEquals(null, passwordDialog(page));
        assertArrayEquals(new String[] {"a page 1"}, TestPdfs.pages(pdf, null));

        for (String title : new String[] {"Lock PDF", "Unlock PDF"}) {
            AppRoute.tap(row(0, "a.pdf").binding.previewView);
            AppRoute.tap(dialogView(page, R.id.list_more_set_password));
            EditText input = (EditText) dialogView(page, R.id.et_input);
            assertTrue(AppRoute.visibleTexts(input.getRootView()).contains(title));
            input.setText("secret");
            AppRoute.tap(dialogView(page, R.id.right_button));
            await(title + " closes its dialog", () -> passwordDialog(page) == null);
        }
        assertArrayEquals(new String[] {"a page 1"}, TestPdfs.pages(pdf, null));
    }

    /** The file menu's password dialog while it is shown, or null. */
    private InputDialog passwordDialog(DocumentListFragment page) {
        return page.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof InputDialog)
                .map(f -> (InputDialog) f).findFirst().orElse(null);
    }

    /** The view with the id in the dialog the page shows last. */
    private View dialogView(DocumentListFragment page, int id) throws InterruptedException {
        View[] found = new View[1];
        await("a dialog shows the view", () -> {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    View v = ((DialogFragment) f).getDialog().getWindow().getDecorView().findViewById(id);
                    if (v != null) {
                        found[0] = v;
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
