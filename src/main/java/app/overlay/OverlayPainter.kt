package app.overlay

import android.graphics.Canvas
import android.view.MotionEvent

/**
 * Draws over a page view and may take its touches. params holds the page view's state
 * ("selectBox", "draw", "blank", "annotation", "pageView"); zoom turns page units into pixels.
 */
interface OverlayPainter {
    fun draw(canvas: Canvas, params: HashMap<String, Any?>, zoom: Float)
    fun isApplicable(params: HashMap<String, Any?>): Boolean
    fun onTouch(event: MotionEvent, params: HashMap<String, Any?>): Boolean
}
