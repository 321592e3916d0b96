/*
 * Paints translucent blue rectangles over text-selection quads, scaling each quad's upper-left and
 * lower-right corners by zoom. It applies to every params map and never consumes touches.
 */
package app.annotation

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import app.overlay.OverlayPainter
import com.artifex.mupdf.fitz.Quad

class SelectionHighlighter : OverlayPainter {

    val paint by lazy {
        Paint().apply {
            color = Color.argb(128, 37, 114, 172)
        }
    }

    override fun draw(canvas: Canvas, params: HashMap<String, Any?>, zoom: Float) {
        val boxes = params["selectBox"] as? Array<Quad>
        val blank = params["blank"] as? Boolean
        // A blank flag of true suppresses drawing even when boxes are present, and a missing or
        // wrongly typed selectBox draws nothing.
        if (blank == true) return
        boxes?.forEach { quad ->
            canvas.drawRect(
                quad.ul_x * zoom,
                quad.ul_y * zoom,
                quad.lr_x * zoom,
                quad.lr_y * zoom,
                paint
            )
        }
    }

    override fun isApplicable(params: HashMap<String, Any?>): Boolean = true

    override fun onTouch(event: MotionEvent, params: HashMap<String, Any?>): Boolean = false
}
