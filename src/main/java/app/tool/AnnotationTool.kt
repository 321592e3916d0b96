package app.tool

import com.artifex.mupdf.fitz.PDFAnnotation

/**
 * The reader's editing tools. type is the MuPDF annotation type a tool creates, -1 for copying
 * text; createsAnnotation is true for the markup tools that turn a text selection into an
 * annotation.
 */
enum class AnnotationTool(val type: Int, val createsAnnotation: Boolean) {
    Highlight(PDFAnnotation.TYPE_HIGHLIGHT, true),
    Underline(PDFAnnotation.TYPE_UNDERLINE, true),
    StrikeOut(PDFAnnotation.TYPE_STRIKE_OUT, true),
    Ink(PDFAnnotation.TYPE_INK, false),
    CopyText(-1, false)
}
