package com.selravex.allpdf.view.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.selravex.allpdf.view.AppRoute;
import com.selravex.allpdf.view.ui.reader.AllLovePDFDocsReaderActivity;
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3: an outside file reaches its reader, a PDF from the launcher's VIEW intent along the launch route, a Word file through Home. */
@RunWith(RobolectricTestRunner.class)
public class OpenFileTest {
    private static Uri put(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return Uri.fromFile(file);
    }

    @Test
    public void viewedPdfWalksTheLaunchRouteToThePdfReader() throws Exception {
        Uri pdf = put("v.pdf");
        Intent next = AppRoute.launcherIntent().setAction(Intent.ACTION_VIEW).setDataAndType(pdf, "application/pdf");
        // Splash, title page, and (on a first run) intro and language, then Home, which opens the file.
        for (int screen = 0; screen < 6 && !next.getComponent().getClassName().contains(".reader."); screen++) {
            Activity activity = AppRoute.start(next);
            AppRoute.userSteps(activity);
            next = AppRoute.awaitNextStart(15000);
            assertNotNull("nothing started after " + activity.getClass().getSimpleName(), next);
        }
        assertEquals(AllLovePDFPDFReaderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pdf, next.getData());
    }

    @Test
    public void wordFileHandedToHomeOpensInTheDocsReader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri docx = put("w.docx");
        AppRoute.start(new Intent(app, AllLovePDFReaderHomeActivity.class)
                .setDataAndType(docx, "application/vnd.openxmlformats-officedocument.wordprocessingml.document"));
        Intent next = AppRoute.awaitNextStart(15000);
        assertNotNull(next);
        assertEquals(AllLovePDFDocsReaderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(docx, next.getData());
        assertEquals("WORD", next.getStringExtra("PsjRqKrE"));
    }
}
