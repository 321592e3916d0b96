package annot

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.view.MotionEvent
import app.anim.PdfViewBase
import app.overlay.OverlayPainter

/**
 * Draws the ink strokes still being drawn on a page (the page view's "draw" list, in page units)
 * with [paint]; the stroke width follows the reader's zoom like the committed ink.
 */
class InkPainter : OverlayPainter {
    var readerView: PdfViewBase? = null

    val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    private val path = Path()

    override fun draw(canvas: Canvas, params: HashMap<String, Any?>, zoom: Float) {
        @Suppress("UNCHECKED_CAST")
        val strokes = params["draw"] as? ArrayList<ArrayList<PointF>> ?: return
        paint.strokeWidth = 6f / (readerView?.scale ?: 1f) * zoom
        for (line in strokes) {
            path.reset()
            line.forEachIndexed { i, p ->
                if (i == 0) path.moveTo(p.x * zoom, p.y * zoom) else path.lineTo(p.x * zoom, p.y * zoom)
            }
            canvas.drawPath(path, paint)
        }
    }

    override fun isApplicable(params: HashMap<String, Any?>): Boolean = params["draw"] != null

    override fun onTouch(event: MotionEvent, params: HashMap<String, Any?>): Boolean = false
}
