package com.selravex.allpdf.view.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import app.event.ScanJobTest;
import app.pdf.TestPdfs;

import com.selravex.allpdf.view.AppRoute;
import com.selravex.allpdf.view.ui.reader.AllLovePDFDocsReaderActivity;
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An outside file sent by a VIEW intent, as the system resolves it to the app, walks the launch route to its reader. */
@RunWith(RobolectricTestRunner.class)
public class OpenFileTest {
    private static Uri put(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return Uri.fromFile(file);
    }

    /** Another app's files, handed out by content:// Uris (the last segment names a file of the test). */
    public static class MailAttachments extends ContentProvider {
        static File shared;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(shared, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "application/pdf";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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

    /** Sends VIEW for the file to whichever activity the system picks for it, and follows the route to the reader's intent. */
    private static Intent view(Uri file, String type) throws Exception {
        Intent next = new Intent(Intent.ACTION_VIEW).setDataAndType(file, type);
        next.setComponent(next.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        assertNotNull("no activity takes VIEW of " + type, next.getComponent());
        assertEquals(AllLovePDFReaderSplashActivity.class.getName(), next.getComponent().getClassName());
        // Splash, title page, and (on a first run) intro and language, then Home, which opens the file.
        for (int screen = 0; screen < 6 && !next.getComponent().getClassName().contains(".reader."); screen++) {
            Activity activity = AppRoute.start(next);
            AppRoute.userSteps(activity);
            next = AppRoute.awaitNextStart(15000);
            assertNotNull("nothing started after " + activity.getClass().getSimpleName(), next);
        }
        return next;
    }

    @Test
    public void viewedPdfWalksTheLaunchRouteToThePdfReader() throws Exception {
        Uri pdf = put("v.pdf");
        Intent reader = view(pdf, "application/pdf");
        assertEquals(AllLovePDFPDFReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(pdf, reader.getData());
    }

    @Test
    public void pdfFromAnotherAppsContentUriOpensWithItsOwnContent() throws Exception {
        // Home copies it into Documents (a MediaStore row) and indexes the copy.
        Robolectric.setupContentProvider(ScanJobTest.FilesStore.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(MailAttachments.class, "com.example.mail.attachments");
        MailAttachments.shared = TestPdfs.make("invoice", 2, null);
        Intent reader = view(Uri.parse("content://com.example.mail.attachments/message/7/invoice"), "application/pdf");
        assertEquals(AllLovePDFPDFReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("Documents", new File(reader.getData().getPath()).getParentFile().getName());
        assertArrayEquals(new String[] {"invoice page 1", "invoice page 2"}, TestPdfs.pages(new File(reader.getData().getPath()), null));
    }

    @Test
    public void viewedWordFileOpensInTheDocsReader() throws Exception {
        Uri docx = put("w.docx");
        Intent reader = view(docx, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        assertEquals(AllLovePDFDocsReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(docx, reader.getData());
        assertEquals("WORD", reader.getStringExtra("PsjRqKrE"));
    }
}
