package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.anim.PdfDocumentCore;
import app.pdf.AnnotationData;
import app.pdf.AnnotationItem;
import app.pdf.AnnotationWriter;
import app.pdf.TestPdfs;

import com.artifex.mupdf.fitz.PDFAnnotation;
import com.artifex.mupdf.fitz.PDFPage;
import com.artifex.mupdf.fitz.Point;
import com.artifex.mupdf.fitz.Quad;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

/** Through the view model: recorded annotation edits and discarding them. */
@RunWith(RobolectricTestRunner.class)
public class PdfEditDiscardTest {
    private static AnnotationItem highlight(PdfDocumentCore core) {
        Quad[] quads = core.getPage(0).toStructuredText().highlight(new Point(0, 80), new Point(600, 95));
        return AnnotationWriter.createMarkupAnnotation(core, new AnnotationItem(0, null, "PUSH",
                new AnnotationData(Collections.emptyList(), PDFAnnotation.TYPE_HIGHLIGHT, "me", null, Arrays.asList(quads), 1f, 0f, null)));
    }

    @Test
    public void discardingUndoesEveryEditOfTheDocument() throws Exception {
        PdfViewModel vm = new PdfViewModel();
        vm.document = new PdfDocumentCore(TestPdfs.make("discard", 1, null).getPath());
        vm.addPendingAnnotation(highlight(vm.document), true);
        vm.addPendingAnnotation(highlight(vm.document), true);

        new UndoAllCoroutine(vm, null).invokeSuspend(Unit.INSTANCE);
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((PDFPage) vm.document.getPage(0)).getAnnotations().length);
        assertFalse(vm.hasPendingChanges());
    }
}
