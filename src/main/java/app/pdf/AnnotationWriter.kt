/*
 * Extension functions on PdfDocumentCore that add a new annotation to a page from an
 * AnnotationItem. Each creator holds the PdfDocumentCore class monitor and wraps the edit in a
 * named document operation. It copies the item's resolved properties onto the created annotation,
 * calls update, and then refreshes and caches the page. After any exception an operation that is
 * still open is abandoned and null is returned. Otherwise the result is a new AnnotationItem
 * around the created annotation, reusing the original item's info.
 */
@file:JvmName("AnnotationWriter")

package app.pdf

import app.anim.PdfDocumentCore
import com.artifex.mupdf.fitz.PDFAnnotation
import com.artifex.mupdf.fitz.PDFPage
import com.artifex.mupdf.fitz.Quad

/**
 * This is null when the page returned is not a PDFPage.
 */
fun PdfDocumentCore.getPdfPage(pageNumber: Int): PDFPage? = getPage(pageNumber) as? PDFPage

fun PdfDocumentCore.createMarkupAnnotation(item: AnnotationItem): AnnotationItem? = synchronized(PdfDocumentCore::class.java) {
    // Tracks whether beginOperation ran, so the catch block abandons only an operation that is
    // still open.
    var inOperation = false
    try {
        val doc = pdfDocument
        // The operation name follows the type only when the item already wraps an annotation;
        // otherwise it is unknown.
        val opName = if (item.annotation != null) when (item.type) {
            PDFAnnotation.TYPE_HIGHLIGHT -> "highlight"
            PDFAnnotation.TYPE_UNDERLINE -> "underline"
            PDFAnnotation.TYPE_STRIKE_OUT -> "strikeOut"
            else -> "unknown"
        } else "unknown"
        doc.beginOperation(opName)
        inOperation = true
        val page = getPdfPage(item.page)
        val annotation = page?.createAnnotation(item.type)
        if (annotation != null) {
            annotation.quadPoints = item.resolvedInfo?.quadPoints?.toTypedArray() ?: emptyArray<Quad>()
            annotation.color = item.color
            annotation.setAuthor(item.resolvedInfo?.author ?: "")
            annotation.modificationDate = item.modificationDate
            annotation.update()
        }
        doc.endOperation()
        inOperation = false
        updatePage(item.page)
        cachePage(item.page)
        // Unlike the ink variant, a missing page or annotation still yields an item, wrapping
        // null.
        AnnotationItem(item.page, annotation, info = item.info)
    } catch (_: Throwable) {
        if (inOperation) runCatching { pdfDocument.abandonOperation() }
        null
    }
}

fun PdfDocumentCore.createInkAnnotation(item: AnnotationItem): AnnotationItem? = synchronized(PdfDocumentCore::class.java) {
    var inOperation = false
    try {
        val doc = pdfDocument
        doc.beginOperation("createInkAnnotation")
        inOperation = true
        val page = getPdfPage(item.page)
        val annotation = page?.createAnnotation(item.type)
        if (annotation != null) {
            annotation.border = item.resolvedInfo?.border ?: 0f
            annotation.color = item.color
            annotation.opacity = item.resolvedInfo?.opacity ?: 0f
            annotation.inkList = item.resolvedInfo?.inkList
            annotation.modificationDate = item.modificationDate
            annotation.update()
        }
        doc.endOperation()
        inOperation = false
        updatePage(item.page)
        cachePage(item.page)
        annotation?.let { AnnotationItem(item.page, it, info = item.info) }
    } catch (_: Throwable) {
        if (inOperation) runCatching { pdfDocument.abandonOperation() }
        null
    }
}
