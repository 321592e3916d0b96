/*
 * Wraps one opened MuPDF document and keeps a single current page with its display list, size and
 * index, all guarded by this object's monitor. Page-facing calls go through gotoPage. It clamps
 * the index and swaps the current page only when the index changes, so repeated draws of one page
 * reuse the same display list. drawPage maps that list from 72-unit page space to the requested
 * pixel size and renders it into a bitmap patch. releaseAll destroys cached pages, the display
 * list and the document, then drops those references.
 */
package app.anim;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.SparseArray;

import com.artifex.mupdf.fitz.Cookie;
import com.artifex.mupdf.fitz.CrashlyticsManager;
import com.artifex.mupdf.fitz.DisplayList;
import com.artifex.mupdf.fitz.Document;
import com.artifex.mupdf.fitz.Matrix;
import com.artifex.mupdf.fitz.NativeDevice;
import com.artifex.mupdf.fitz.PDFDocument;
import com.artifex.mupdf.fitz.PDFPage;
import com.artifex.mupdf.fitz.Page;
import com.artifex.mupdf.fitz.Rect;
import com.artifex.mupdf.fitz.RectI;
import com.artifex.mupdf.fitz.android.AndroidDrawDevice;

public final class PdfDocumentCore {

    public int resolution;
    public int pageNumber;
    public Page currentPage;
    public float pageWidth;
    public float pageHeight;
    public DisplayList displayList;
    public int pageCount;
    public Document document;
    public SparseArray<Page> pageCache;

    public boolean destroyed = false;

    /**
     * When openDocument returns null, pageCount stays -1 and pageCache, resolution and pageNumber
     * keep their default values.
     */
    public PdfDocumentCore(final String path) {
        pageCount = -1;
        document = Document.openDocument(path);

        if (document != null) {
            // Enables MuPDF's edit journal, for PDF documents only.
            if (document instanceof PDFDocument) {
                ((PDFDocument) document).enableJournal();
            }
            pageCount = document.countPages();
            pageCache = new SparseArray<Page>(pageCount);
            resolution = 160;
            // -1 marks that no page is loaded. For a document with zero pages, gotoPage clamps
            // every index to -1, finds it equal to this value and loads nothing.
            pageNumber = -1;
        }
    }

    /**
     * Renders the page into bm as a patch whose top-left corner is at (patchX, patchY) of a page
     * drawn pageW by pageH pixels, passing the cookie through to the run. It returns silently when
     * the page or its display list cannot be produced.
     */
    public final synchronized void drawPage(
            final Bitmap bm,
            int page,
            final int pageW,
            final int pageH,
            final int patchX,
            final int patchY,
            final Cookie cookie
    ) {
        gotoPage(page);

        // The display list is built lazily once per current page and reused for later patches, and
        // gotoPage discards it on a page change. A build failure leaves it null, and the draw is
        // then skipped.
        if (displayList == null && currentPage != null) {
            try {
                displayList = currentPage.toDisplayList();
            } catch (Throwable e) {
                displayList = null;
            }
        }
        if (displayList == null || currentPage == null)
            return;

        float zoom;
        Matrix ctm;
        RectI bbox;
        Rect pageBounds = currentPage.getBounds();
        // At resolution 160, zoom is 160/72, about 2.22, so a 612 by 792 page gives a bbox of
        // about 1360 by 1760 pixels.
        zoom = resolution / 72.0f;
        ctm = new Matrix(zoom, zoom);
        bbox = new RectI(pageBounds.transform(ctm));

        // The extra scale fits that bbox onto the requested size. With the bbox above and pageW
        // 680, xscale is 0.5, so the net horizontal factor is about pageW divided by the page
        // width.
        float xscale = (float) pageW / (float) (bbox.x1 - bbox.x0);
        float yscale = (float) pageH / (float) (bbox.y1 - bbox.y0);
        ctm.scale(xscale, yscale);

        // The device draws into bm offset by the patch origin. destroy sits in finally so the
        // native device is freed even if run or close throws.
        NativeDevice dev = new AndroidDrawDevice(bm, patchX, patchY);
        try {
            displayList.run(dev, ctm, cookie);
            dev.close();
        } finally {
            dev.destroy();
        }
    }

    /**
     * A non-PDF document makes the cast throw ClassCastException, which the catch turns into null.
     * A null document casts to null without throwing.
     */
    public final synchronized PDFDocument getPdfDocument() {
        try {
            return (PDFDocument) document;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * The returned page stays owned by this core, and a later gotoPage to another index destroys
     * it.
     */
    public final synchronized Page getPage(int n) {
        gotoPage(n);
        return currentPage;
    }

    /**
     * Returns the size in page units, taken from the bounds read at load, and 0 by 0 when the page
     * failed to load.
     */
    public final synchronized PointF getPageSize(int n) {
        gotoPage(n);
        return new PointF(pageWidth, pageHeight);
    }

    public final synchronized void gotoPage(int n) {
        // With 10 pages, n = 12 becomes 9 and n = -3 becomes 0.
        if (n > pageCount - 1) n = pageCount - 1;
        else if (n < 0) n = 0;
        if (n != pageNumber) {
            if (currentPage != null) {
                currentPage.destroy();
            }
            currentPage = null;

            if (displayList != null) {
                displayList.destroy();
            }
            displayList = null;

            pageWidth = 0;
            pageHeight = 0;
            // Resetting first means a null load leaves size 0 rather than the previous page's
            // size. If loadPage throws, pageNumber stays -1 and the next call tries again.
            pageNumber = -1;

            if (document != null) {
                currentPage = document.loadPage(n);
                if (currentPage != null) {
                    Rect bounds = currentPage.getBounds();
                    pageWidth = bounds.x1 - bounds.x0;
                    pageHeight = bounds.y1 - bounds.y0;
                }
            }

            // Set even when loadPage returned null, so later calls with the same n do not retry.
            pageNumber = n;
        }
    }

    /**
     * Any exception is recorded through CrashlyticsManager and swallowed, which leaves the steps
     * after it undone.
     */
    public final synchronized void releaseAll() {
        try {
            if (pageCache != null) {
                for (int i = 0, size = pageCache.size(); i < size; i++) {
                    pageCache.valueAt(i).destroy();
                }
                pageCache.clear();
            }
            if (displayList != null) {
                displayList.destroy();
            }
            if (document != null) {
                document.destroy();
            }
            displayList = null;
            currentPage = null;
            document = null;
        } catch (Exception ex) {
            CrashlyticsManager.getInstance().recordException(ex);
        }
    }

    /**
     * Acts only when pageIndex is the current page. It destroys the page and its display list,
     * reloads the page from the document and stores it in pageCache, where releaseAll later
     * destroys it.
     */
    public final synchronized void cachePage(int pageIndex) {
        if (pageNumber == pageIndex) {
            if (currentPage != null) {
                currentPage.destroy();
            }

            if (displayList != null) {
                displayList.destroy();
            }
            displayList = null;
            currentPage = null;

            // pageNumber is left as it was, so a later gotoPage with this index keeps and returns
            // this reloaded page.
            currentPage = document.loadPage(pageIndex);
            if (currentPage != null) {
                pageCache.put(pageIndex, currentPage);
            }
        }
    }

    /**
     * Applies pending PDF changes through PDFPage.update, then drops the display list so the next
     * draw rebuilds it. The cast throws ClassCastException when the document is not a PDF.
     */
    public final synchronized void updatePage(int pageIndex) {
        gotoPage(pageIndex);
        ((PDFPage) currentPage).update();
        if (displayList != null) displayList.destroy();
        displayList = null;
        gotoPage(pageIndex);
    }
}
