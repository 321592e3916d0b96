/*
 * Holds one on-screen annotation: its page index, a bounds rectangle and the MuPDF annotation it
 * wraps, plus a visibility flag.
 */
package app.annotation;

import android.graphics.Rect;

import com.artifex.mupdf.fitz.PDFAnnotation;

import org.jetbrains.annotations.NotNull;

public final class AnnotationItem {

    public boolean visible;

    @NotNull
    public final Rect bounds;

    @NotNull
    public final PDFAnnotation annotation;

    public final int pageIndex;

    public AnnotationItem(int pageIndex, Rect bounds, PDFAnnotation annotation) {
        this.pageIndex = pageIndex;
        this.bounds = bounds;
        this.annotation = annotation;
        // New items start visible. The bounds Rect is kept by reference, so later changes the
        // caller makes to that Rect show up here.
        this.visible = true;
    }
}
