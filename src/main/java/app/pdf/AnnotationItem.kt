/*
 * Wraps a page number and an optional MuPDF annotation. At construction it resolves the
 * annotation's properties once, from the supplied info or else by extracting them, and falls back
 * to fixed values for color, date and type when nothing resolves.
 */
package app.pdf

import com.artifex.mupdf.fitz.PDFAnnotation
import java.util.Date

class AnnotationItem(@JvmField val page: Int, @JvmField val annotation: PDFAnnotation?, var mode: String = "PUSH", val info: AnnotationData? = null) {

    val resolvedInfo: AnnotationData? = try {
        info ?: (annotation?.let { it.extractInfo() })
    } catch (_: Throwable) {
        null
    }

    val color: FloatArray get() {
        val collection = resolvedInfo?.colors
        return if (collection == null || collection.isEmpty()) {
            // With no stored colors, a fixed packed int color is picked per type and converted to
            // components by PdfColors.
            val intColor = when (type) {
                PDFAnnotation.TYPE_UNDERLINE -> -15678664
                PDFAnnotation.TYPE_STRIKE_OUT -> -65536
                else -> -7341
            }
            PdfColors.toComponents(intColor)
        } else {
            collection.toFloatArray();
        }
    }

    /**
     * The fallback is the current time with its milliseconds cut off.
     */
    val modificationDate: Date get() = resolvedInfo?.modificationDate ?: Date(System.currentTimeMillis() / 1000 * 1000)

    /**
     * This is 0 when nothing was resolved.
     */
    val type: Int get() = resolvedInfo?.type ?: 0
}
