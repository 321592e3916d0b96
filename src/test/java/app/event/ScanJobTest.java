package app.event;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import android.widget.EditText;

import app.common2.KeyValueStore;
import app.databinding.ItemCardBinding;
import app.dialog.InputDialog;
import app.pdf.TestPdfs;

import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;
import com.selravex.allpdf.view.AppRoute;
import com.selravex.allpdf.view.R;
import com.selravex.allpdf.view.db.FileDatabase;
import com.selravex.allpdf.view.db.data.DocEntity;
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity;
import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity;
import com.selravex.allpdf.view.ui.reader.AllLovePDFDocScannerResultActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The deferred deep links. "scanner" opens the scanner from Home; its PDF lands in Documents and opens in the result screen. "opendemo" opens the demo document. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobTest {
    /** MediaStore's files table for the test: rows are files under the external Documents dir. */
    public static class FilesStore extends ContentProvider {
        final List<File> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File dir = new File(getContext().getExternalFilesDir(null), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            dir.mkdirs();
            // Like MediaStore, a name without an extension gets the type's.
            String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            rows.add(new File(dir, name.contains(".") ? name : name + ".pdf"));
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        private File row(Uri uri) {
            String last = uri.getLastPathSegment();
            return last.matches("\\d+") ? rows.get(Integer.parseInt(last) - 1) : null;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "_data", "date_modified", "_size"});
            File f = row(uri);
            if (f != null) {
                c.addRow(new Object[] {uri.getLastPathSegment(), f.getPath(), f.lastModified() / 1000, f.length()});
            }
            return c;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(row(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private static void idleUntil(Activity activity, java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            AppRoute.runPosted(activity);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            AppRoute.closeAd();
            Thread.sleep(50);
        }
    }

    @Test
    public void deepLinkScanOpensTheScannedPdfInTheResultScreen() throws Exception {
        Robolectric.setupContentProvider(FilesStore.class, MediaStore.AUTHORITY);
        File scanned = TestPdfs.make("scan", 2, null);
        System.setProperty("stub.mlkit.scan.file", scanned.getPath());
        KeyValueStore.putBoolean("key_main_route_end", true);
        KeyValueStore.putBoolean("key_dlink_done", false);
        KeyValueStore.putString("key_dlink_link", "scanner");

        Intent home = new Intent(RuntimeEnvironment.getApplication(), AllLovePDFReaderHomeActivity.class);
        Activity activity = AppRoute.start(home);
        ShadowActivity shadow = shadowOf(activity);
        idleUntil(activity, () -> shadow.getLastIntentSenderRequest() != null);
        ShadowActivity.IntentSenderRequest request = shadow.getLastIntentSenderRequest();
        assertNotNull("the scanner did not start", request);
        assertEquals("deeplink", KeyValueStore.getString("KEY_LAST_SCAN_FROM"));

        // The host runs the scanner's activity (the intent sender's target) and hands its result back.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ActivityController<GmsDocumentScanningDelegateActivity> scanner = Robolectric.buildActivity(GmsDocumentScanningDelegateActivity.class).create();
        ShadowActivity scannerShadow = shadowOf(scanner.get());
        shadow.callOnActivityResult(request.requestCode, scannerShadow.getResultCode(), scannerShadow.getResultIntent());
        Intent[] next = new Intent[1];
        idleUntil(activity, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(AllLovePDFDocScannerResultActivity.class.getName(), next[0].getComponent().getClassName());
        File copy = new File(next[0].getStringExtra("kYgfSWsx"));
        assertEquals("Documents", copy.getParentFile().getName());
        assertArrayEquals(new String[] {"scan page 1", "scan page 2"}, TestPdfs.pages(copy, null));
        assertTrue("the copy is not in the document index", next[0].getLongExtra("xnvsYLtP", 0) > 0);

        // The result screen renames the file (and its index row) and opens it in the reader.
        AllLovePDFDocScannerResultActivity result = (AllLovePDFDocScannerResultActivity) AppRoute.start(next[0]);
        ItemCardBinding card = result.binding;
        card.ivInfo.performClick();
        ShadowLooper.idleMainLooper();
        InputDialog dialog = (InputDialog) result.getSupportFragmentManager().getFragments().get(0);
        ((EditText) dialog.getDialog().findViewById(R.id.et_input)).setText("Receipt");
        dialog.getDialog().findViewById(R.id.right_button).performClick();
        File renamed = new File(copy.getParentFile(), "Receipt.pdf");
        idleUntil(result, () -> "Receipt".contentEquals(card.itemText.getText()));
        assertTrue(renamed.exists());
        long id = next[0].getLongExtra("xnvsYLtP", 0);
        DocEntity row = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> FileDatabase.getInstance().docDao().getById(id, c));
        assertEquals(renamed.getPath(), row.getPath());

        card.itemSizeTitle.performClick();
        idleUntil(result, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(AllLovePDFPDFReaderActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(Uri.fromFile(renamed), next[0].getData());
    }
    @Test
    public void openDemoDeepLinkOpensTheAppsDemoDocumentInTheReader() throws Exception {
        // A fresh install with the deferred link stored, started from the launcher: the route ends on Home.
        KeyValueStore.remove("key_main_route_end");
        KeyValueStore.putBoolean("key_dlink_done", false);
        KeyValueStore.putString("key_dlink_link", "opendemo");
        Activity home = AppRoute.toHome();
        Intent[] next = new Intent[1];
        idleUntil(home, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull("the demo document did not open", next[0]);
        assertEquals(AllLovePDFPDFReaderActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getFileStreamPath("demo"), new File(next[0].getData().getPath()).getParentFile());
        // The link is acted on once.
        assertEquals("", KeyValueStore.getString("key_dlink_link"));

        AllLovePDFPDFReaderActivity reader = (AllLovePDFPDFReaderActivity) AppRoute.start(next[0]);
        idleUntil(reader, () -> reader.pageAdapter != null);
        assertEquals("This is the demo PDF document.", reader.pageAdapter.getPage(0).toStructuredText().copy(
                new com.artifex.mupdf.fitz.Point(0, 0), new com.artifex.mupdf.fitz.Point(612, 792)));
    }
}
