package com.selravex.allpdf.view.ui.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.common2.DocType;
import app.common2.KeyValueStore;
import app.databinding.ConstraintMediaBinding;
import app.files.FileOpenUtils;
import app.reader.ReaderConfig;

import com.selravex.allpdf.view.AppRoute;
import com.selravex.allpdf.view.db.data.DocEntity;
import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Word, Excel and PowerPoint files opened from Home's list show their text in the docs reader. */
@RunWith(RobolectricTestRunner.class)
public class DocsReaderTest {
    private final File dir = RuntimeEnvironment.getApplication().getFilesDir();

    @Before
    public void framesFollowTheClock() {
        // The reader's gift icon pulses as long as the screen shows (animatePulse -> TaskRunnable 15 -> RequestModels 12
        // -> animatePulse). Robolectric's default Choreographer runs each requested frame at once, moving the clock on,
        // so idling the looper never ends while an animation repeats. Paused, frames come only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        // An unpaid user whose 15-minute offer has just begun: the reader counts it down in its title.
        ReaderConfig.subscribed = false;
        KeyValueStore.putLong(System.currentTimeMillis(), "SUBSCRIPTION_BUY_COUNT_DOWN");
    }

    // The store outlives the test: later tests start with no offer running.
    @After
    public void endOffer() {
        KeyValueStore.remove("SUBSCRIPTION_BUY_COUNT_DOWN");
    }

    @Test
    public void wordExcelAndPowerPointFromHomeShowTheirText() throws Exception {
        File docx = new File(dir, "letter.docx");
        try (XWPFDocument doc = new XWPFDocument(); OutputStream out = new FileOutputStream(docx)) {
            doc.createParagraph().createRun().setText("Dear reader");
            doc.write(out);
        }
        File xlsx = new File(dir, "budget.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); OutputStream out = new FileOutputStream(xlsx)) {
            book.createSheet("Budget").createRow(0).createCell(0).setCellValue("Rent");
            book.write(out);
        }
        File pptx = new File(dir, "talk.pptx");
        try (XMLSlideShow show = new XMLSlideShow(); OutputStream out = new FileOutputStream(pptx)) {
            show.createSlide().createTextBox().setText("Welcome slide");
            show.write(out);
        }
        ShadowEnvironment.addExternalDir("sdcard");
        FragmentActivity home = Robolectric.buildActivity(AllLovePDFReaderHomeActivity.class).setup().get();
        // Home's app bar reports its offset on every layout, and its listener sets the top bar's scroll flags: the
        // window must settle all the same.
        for (int frame = 0; frame < 30 && home.getWindow().getDecorView().isLayoutRequested(); frame++) {
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        }
        assertFalse(home.getWindow().getDecorView().isLayoutRequested());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertShows(fromHome(home, docx, DocType.WORD), "Dear reader");
        assertShows(fromHome(home, xlsx, DocType.EXCEL), "Rent");
        assertShows(fromHome(home, pptx, DocType.PPT), "Welcome slide");
    }

    @Test
    public void aDamagedFileShowsTheErrorDialog() throws Exception {
        File bad = new File(dir, "broken.docx");
        try (OutputStream out = new FileOutputStream(bad)) {
            out.write("not a document".getBytes());
        }
        ActivityController<AllLovePDFDocsReaderActivity> reader = open(new Intent(RuntimeEnvironment.getApplication(),
                AllLovePDFDocsReaderActivity.class).setData(Uri.fromFile(bad)).putExtra("PsjRqKrE", DocType.WORD.name()));
        assertTrue(reader.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof androidx.fragment.app.DialogFragment));
        close(reader);
    }

    /** Opens a row of Home's list the way its click handler does, and opens the screen that starts. */
    private ActivityController<AllLovePDFDocsReaderActivity> fromHome(FragmentActivity home, File file, DocType type) throws Exception {
        FileOpenUtils.openDocument(home, home.getSupportFragmentManager(), DocEntity.Companion.fromFile(file, type, 0));
        Intent next = AppRoute.awaitNextStart(8000);
        assertNotNull("nothing started for " + file.getName(), next);
        assertEquals(AllLovePDFDocsReaderActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    private void assertShows(ActivityController<AllLovePDFDocsReaderActivity> reader, String text) {
        ConstraintMediaBinding binding = (ConstraintMediaBinding) reader.get().getBinding();
        assertTrue(texts(binding.containInImg).contains(text));
        assertEquals("1 / 1", binding.secondFname.getText().toString());
        assertTrue(binding.titleFname.getText().toString().matches("1[45]:\\d\\d"));
        close(reader);
    }

    /** The gift icon's pulse stops only once the screen is destroyed; it must not run on into the next test. */
    private static void close(ActivityController<AllLovePDFDocsReaderActivity> reader) {
        reader.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
    }

    private ActivityController<AllLovePDFDocsReaderActivity> open(Intent intent) throws Exception {
        ActivityController<AllLovePDFDocsReaderActivity> reader = Robolectric.buildActivity(AllLovePDFDocsReaderActivity.class, intent).setup();
        AllLovePDFDocsReaderActivity activity = reader.get();
        ConstraintMediaBinding binding = (ConstraintMediaBinding) activity.getBinding();
        // The document is read on a worker thread and shown from the main looper.
        long end = System.currentTimeMillis() + 10000;
        while ((binding.containInImg.getChildCount() == 0 && activity.getSupportFragmentManager().getFragments().isEmpty()
                || binding.titleFname.getVisibility() != View.VISIBLE) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        return reader;
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
