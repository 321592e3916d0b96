// Stands in for MuPDF's com.artifex.mupdf.fitz.DisplayList: replays a page onto a device; pdfbox-android draws it.
package com.artifex.mupdf.fitz;

import android.graphics.Canvas;

public class DisplayList {
    private final Page page;

    DisplayList(Page page) {
        this.page = page;
    }

    /** Draws the page scaled and moved by ctm (scale and translation only) unless the cookie was aborted. */
    public void run(Device dev, Matrix ctm, Cookie cookie) {
        if (cookie != null && cookie.aborted) {
            return;
        }
        Canvas canvas = ((NativeDevice) dev).canvas();
        canvas.save();
        canvas.translate(ctm.e, ctm.f);
        try {
            page.doc.renderer().renderPageToGraphics(page.number, new android.graphics.Paint(), canvas, ctm.a, ctm.d);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e.getMessage(), e);
        } finally {
            canvas.restore();
        }
    }

    public void destroy() {
    }
}
