package com.selravex.allpdf.view.ui.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common2.DocType;
import app.databinding.ConstraintMediaBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 7: Word, Excel and PowerPoint files open in the docs reader and show their text. */
@RunWith(RobolectricTestRunner.class)
public class DocsReaderTest {
    private final File dir = RuntimeEnvironment.getApplication().getFilesDir();

    @Test
    public void wordExcelAndPowerPointShowTheirText() throws Exception {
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
        assertShows(docx, DocType.WORD, "Dear reader");
        assertShows(xlsx, DocType.EXCEL, "Rent");
        assertShows(pptx, DocType.PPT, "Welcome slide");
    }

    @Test
    public void aDamagedFileShowsTheErrorDialog() throws Exception {
        File bad = new File(dir, "broken.docx");
        try (OutputStream out = new FileOutputStream(bad)) {
            out.write("not a document".getBytes());
        }
        AllLovePDFDocsReaderActivity activity = open(bad, DocType.WORD);
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof androidx.fragment.app.DialogFragment));
    }

    private void assertShows(File file, DocType type, String text) throws Exception {
        AllLovePDFDocsReaderActivity activity = open(file, type);
        ConstraintMediaBinding binding = (ConstraintMediaBinding) activity.getBinding();
        assertTrue(texts(binding.containInImg).contains(text));
        assertEquals("1 / 1", binding.secondFname.getText().toString());
    }

    private AllLovePDFDocsReaderActivity open(File file, DocType type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllLovePDFDocsReaderActivity.class)
                .setData(Uri.fromFile(file)).putExtra("PsjRqKrE", type.name());
        ActivityController<AllLovePDFDocsReaderActivity> controller = Robolectric.buildActivity(AllLovePDFDocsReaderActivity.class, intent).setup();
        AllLovePDFDocsReaderActivity activity = controller.get();
        // The document is read on a worker thread and shown from the main looper.
        ConstraintMediaBinding binding = (ConstraintMediaBinding) activity.getBinding();
        for (int i = 0; i < 200 && binding.containInImg.getChildCount() == 0
                && activity.getSupportFragmentManager().getFragments().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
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
