/*
 * Extension functions on MuPDF annotations: one copies an annotation's properties into
 * AnnotationData while holding the AnnotationItem class monitor, and the other computes a padded
 * box around its ink strokes. Ink annotations get their stroke list and an empty quad list; the
 * other types get quad points and no stroke list.
 */
package app.pdf

import com.artifex.mupdf.fitz.PDFAnnotation
import com.artifex.mupdf.fitz.Point
import com.artifex.mupdf.fitz.Rect
import kotlin.math.max
import kotlin.math.min

fun PDFAnnotation.extractInfo(): AnnotationData = synchronized(AnnotationItem::class) {
    try {
        AnnotationData(
            color.toList(),
            type,
            author,
            modificationDate,
            if (type == PDFAnnotation.TYPE_INK) emptyList() else quadPoints.toList(),
            opacity,
            border,
            if (type == PDFAnnotation.TYPE_INK) inkList else null
        )
    } catch (_: Throwable) {
        // Any failure while reading a property yields a no-argument AnnotationData instead of an
        // exception.
        AnnotationData()
    }
}

fun PDFAnnotation.computeInkBounds(): Rect {
    val points: Array<Array<Point>> = inkList
    // Only the first stroke is checked, so a later empty stroke is skipped silently.
    if (points.isEmpty() || points[0].isEmpty()) {
        throw IllegalArgumentException( "Point array cannot be null or empty")
    }

    var minX = Float.MAX_VALUE
    var minY = Float.MAX_VALUE
    // This starts at the most negative float, so the first point always replaces it.
    var maxX = -Float.MAX_VALUE
    var maxY = -Float.MAX_VALUE

    for (pointArray in points) {
        for (point in pointArray) {
            minX = min(minX, point.x)
            minY = min(minY, point.y)
            maxX = max(maxX, point.x)
            maxY = max(maxY, point.y)
        }
    }

    // Each side is padded by 10, so strokes spanning x from 5 to 50 give a box from -5 to 60.
    val margin = 10f
    return Rect(minX - margin, minY - margin, maxX + margin, maxY + margin)
}
