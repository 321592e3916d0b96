package app.ink

import com.artifex.mupdf.fitz.Point

/**
 * Strokes drawn on one page, in page coordinates, with their line width; color is set when the
 * strokes are saved.
 */
class InkAnnotation(val page: Int, val points: Array<Array<Point>>, val width: Float) {
    var color: Int = 0
}
