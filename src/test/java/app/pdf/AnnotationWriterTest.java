package app.pdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.anim.PdfDocumentCore;

import com.artifex.mupdf.fitz.PDFAnnotation;
import com.artifex.mupdf.fitz.PDFDocument;
import com.artifex.mupdf.fitz.PDFPage;
import com.artifex.mupdf.fitz.Point;
import com.artifex.mupdf.fitz.Quad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/** Below the screen: markup and ink annotations written through AnnotationWriter survive a save and reopen. */
@RunWith(RobolectricTestRunner.class)
public class AnnotationWriterTest {
    @Test
    public void annotationsAreSavedAndReadBack() throws Exception {
        File f = TestPdfs.make("annot", 2, null);
        PdfDocumentCore core = new PdfDocumentCore(f.getPath());
        assertEquals(2, core.pageCount);
        Quad[] selected = core.getPage(1).toStructuredText().highlight(new Point(0, 80), new Point(600, 95));
        assertEquals(1, selected.length);

        AnnotationData strike = new AnnotationData(Collections.emptyList(), PDFAnnotation.TYPE_STRIKE_OUT, "me", null,
                Arrays.asList(selected), 1f, 0f, null);
        AnnotationItem made = AnnotationWriter.createMarkupAnnotation(core, new AnnotationItem(1, null, "PUSH", strike));
        assertNotNull(made.annotation);
        Point[][] stroke = {{new Point(100, 300), new Point(200, 350)}};
        AnnotationData ink = new AnnotationData(Collections.emptyList(), PDFAnnotation.TYPE_INK, null, null,
                Collections.emptyList(), 0.5f, 3f, stroke);
        assertNotNull(AnnotationWriter.createInkAnnotation(core, new AnnotationItem(1, null, "PUSH", ink)));
        assertTrue(core.getPdfDocument().canUndo());
        core.getPdfDocument().save(f.getPath(), null);
        core.releaseAll();

        PDFAnnotation[] read = ((PDFPage) new PdfDocumentCore(f.getPath()).getPage(1)).getAnnotations();
        assertEquals(2, read.length);
        assertEquals(PDFAnnotation.TYPE_STRIKE_OUT, read[0].getType());
        assertEquals("me", read[0].getAuthor());
        // the strike-out default colour is red
        assertArrayEquals(new float[]{1f, 0f, 0f}, read[0].getColor(), 0.01f);
        assertEquals(selected[0].ul_x, read[0].getQuadPoints()[0].ul_x, 0.01f);
        assertEquals(PDFAnnotation.TYPE_INK, read[1].getType());
        assertEquals(3f, read[1].getBorder(), 0.01f);
        assertEquals(200f, read[1].getInkList()[0][1].x, 0.01f);
        assertEquals(350f, read[1].getInkList()[0][1].y, 0.01f);
    }

    @Test
    public void undoTakesBackTheLastAnnotation() throws Exception {
        PdfDocumentCore core = new PdfDocumentCore(TestPdfs.make("undo", 1, null).getPath());
        Point[][] stroke = {{new Point(10, 10), new Point(20, 20)}};
        AnnotationWriter.createInkAnnotation(core, new AnnotationItem(0, null, "PUSH",
                new AnnotationData(Collections.emptyList(), PDFAnnotation.TYPE_INK, null, null, Collections.emptyList(), 1f, 2f, stroke)));
        PDFDocument doc = core.getPdfDocument();
        doc.undo();
        assertFalse(doc.canUndo());
        assertEquals(0, ((PDFPage) core.getPage(0)).getAnnotations().length);
    }
}
