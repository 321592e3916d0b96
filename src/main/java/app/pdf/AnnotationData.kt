package app.pdf

import com.artifex.mupdf.fitz.Point
import com.artifex.mupdf.fitz.Quad
import java.util.Date

/**
 * The values of an annotation, read from it or given for a new one. Ink annotations carry inkList,
 * markup ones quadPoints.
 */
data class AnnotationData(
    val colors: List<Float> = emptyList(),
    val type: Int = 0,
    val author: String? = null,
    val modificationDate: Date? = null,
    val quadPoints: List<Quad> = emptyList(),
    val opacity: Float = 1f,
    val border: Float = 0f,
    val inkList: Array<Array<Point>>? = null
)
