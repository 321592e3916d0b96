// Stands in for MuPDF's com.artifex.mupdf.fitz.DisplayList: replays a page onto a device; pdfbox-android draws it on
// white paper, as MuPDF does. A locked page draws nothing.
package com.artifex.mupdf.fitz;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class DisplayList {
    private final Page page;

    DisplayList(Page page) {
        this.page = page;
    }

    /** Draws the page scaled and moved by ctm (scale and translation only) unless the cookie was aborted or the page is locked. */
    public void run(Device dev, Matrix ctm, Cookie cookie) {
        if ((cookie != null && cookie.aborted) || page.doc.pd == null) {
            return;
        }
        Canvas canvas = ((NativeDevice) dev).canvas();
        canvas.save();
        canvas.translate(ctm.e, ctm.f);
        // pdfbox-android fills the page with this paint before drawing on it
        Paint paper = new Paint();
        paper.setColor(Color.WHITE);
        try {
            page.doc.renderer().renderPageToGraphics(page.number, paper, canvas, ctm.a, ctm.d);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e.getMessage(), e);
        } finally {
            canvas.restore();
        }
    }

    public void destroy() {
    }
}
