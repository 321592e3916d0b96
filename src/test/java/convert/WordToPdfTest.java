package convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.common2.KeyValueStore;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Word to PDF through ConvertManager, whose queue lives in MMKV "FileConvertCache". */
@RunWith(RobolectricTestRunner.class)
public class WordToPdfTest {
    private final File dir = RuntimeEnvironment.getApplication().getFilesDir();

    @Test
    public void wordBecomesAPdfHoldingItsText() throws Exception {
        File docx = new File(dir, "report.docx");
        try (XWPFDocument doc = new XWPFDocument(); OutputStream out = new FileOutputStream(docx)) {
            doc.createParagraph().createRun().setText("Quarterly report");
            doc.write(out);
        }
        ConvertEntity task = convert(new ConvertManager(), docx);

        assertEquals(ConvertStatus.ConvertSuccess.code, task.status);
        assertEquals(new File(dir, "report.pdf").getPath(), task.convertFile);
        try (PDDocument pdf = PDDocument.load(new File(task.convertFile))) {
            assertTrue(new PDFTextStripper().getText(pdf).contains("Quarterly report"));
        }
        // A later start reads the finished task back from the cache.
        assertEquals(ConvertStatus.ConvertSuccess.code, new ConvertManager().getEntityList().get(0).status);
    }

    @Test
    public void aDamagedFileFailsAndAnInterruptedTaskCountsAsFailed() throws Exception {
        File broken = new File(dir, "broken.docx");
        try (OutputStream out = new FileOutputStream(broken)) {
            out.write("not a document".getBytes());
        }
        assertEquals(ConvertStatus.ConvertFail.code, convert(new ConvertManager(), broken).status);

        ConvertEntity interrupted = new ConvertEntity("/gone/a.docx", "/gone/a.pdf");
        KeyValueStore.getInstance().encode("FileConvertCache", new com.google.gson.Gson().toJson(List.of(interrupted)));
        assertEquals(ConvertStatus.ConvertFail.code, new ConvertManager().getEntityList().get(0).status);
    }

    private static ConvertEntity convert(ConvertManager manager, File file) throws Exception {
        List<Integer> reported = java.util.Collections.synchronizedList(new ArrayList<>());
        manager.getListeners().add((index, entity) -> reported.add(entity.status));
        manager.addTask(file.getPath());
        ConvertEntity task = manager.getEntityList().get(0);
        // The status settles on the worker thread; the listeners hear it afterwards, so wait for both.
        for (int i = 0; i < 400 && (task.status == ConvertStatus.Converting.code || !reported.contains(task.status)); i++) {
            Thread.sleep(25);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertTrue(reported.contains(task.status));
        return task;
    }
}
