package app.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import app.pdf.TestPdfs;

import com.artifex.mupdf.fitz.Cookie;
import com.artifex.mupdf.fitz.PDFPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Below the screen: the reader's document core on real, locked and damaged files. */
@RunWith(RobolectricTestRunner.class)
public class PdfDocumentCoreTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void opensCountsSizesAndDrawsPages() throws Exception {
        PdfDocumentCore core = new PdfDocumentCore(TestPdfs.make("read", 3, null).getPath());
        assertEquals(3, core.pageCount);
        assertFalse(core.document.needsPassword());
        PointF size = core.getPageSize(2);
        assertEquals(612f, size.x, 0.1f);
        assertEquals(792f, size.y, 0.1f);
        assertEquals(2, core.pageNumber);
        assertEquals("read page 2", core.getPage(1).toStructuredText().copy(
                new com.artifex.mupdf.fitz.Point(0, 0), new com.artifex.mupdf.fitz.Point(612, 792)));

        Bitmap bitmap = Bitmap.createBitmap(306, 396, Bitmap.Config.ARGB_8888);
        core.drawPage(bitmap, 0, 306, 396, 0, 0, new Cookie());
        // white paper, and the text ("read page 1", 24 pt at 72, 700 from the bottom left) dark on it
        assertEquals(Color.WHITE, bitmap.getPixel(300, 390));
        int dark = 0;
        for (int x = 36; x < 150; x++) {
            for (int y = 40; y < 50; y++) {
                if (Color.red(bitmap.getPixel(x, y)) < 0x60) dark++;
            }
        }
        assertTrue("dark text pixels: " + dark, dark > 20);
    }

    @Test
    public void lockedFileCountsPagesAndOpensWithItsPasswordOnly() throws Exception {
        PdfDocumentCore core = new PdfDocumentCore(TestPdfs.make("locked", 2, "secret").getPath());
        // the page count is known before the password, so the reader asks for it instead of
        // calling the file damaged
        assertEquals(2, core.pageCount);
        assertTrue(core.document.needsPassword());
        // as MuPDF, a page loads with its size before the password, with no annotations or text to read yet
        assertEquals(792f, core.getPageSize(0).y, 0.1f);
        assertEquals(0, ((PDFPage) core.getPage(0)).getAnnotations().length);
        assertEquals("", core.getPage(0).toStructuredText().copy(
                new com.artifex.mupdf.fitz.Point(0, 0), new com.artifex.mupdf.fitz.Point(612, 792)));
        assertFalse(core.document.authenticatePassword("wrong"));
        assertTrue(core.document.authenticatePassword("secret"));
        assertEquals(2, core.pageCount);
        // the page loaded before the password now reads from the opened file
        assertEquals("locked page 1", core.getPage(0).toStructuredText().copy(
                new com.artifex.mupdf.fitz.Point(0, 0), new com.artifex.mupdf.fitz.Point(612, 792)));
    }

    @Test
    public void damagedFileThrows() throws Exception {
        File bad = new File(TestPdfs.make("bad", 1, null).getParentFile(), "damaged.pdf");
        try (FileOutputStream out = new FileOutputStream(bad)) {
            out.write("%PDF-1.4\nnot a pdf".getBytes());
        }
        assertThrows(RuntimeException.class, () -> new PdfDocumentCore(bad.getPath()));
    }
}
