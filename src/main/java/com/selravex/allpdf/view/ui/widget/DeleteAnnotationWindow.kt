/*
 * Draws a black-outlined rectangle with a red dot of radius 10 at each corner, using four
 * coordinates stored through the setters. The setters only store values and do not call
 * invalidate, so a caller must trigger a redraw for a change to show. All four coordinates start
 * at 0, so before they are set every dot sits at the view's origin.
 */
package com.selravex.allpdf.view.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class DeleteAnnotationWindow(context: Context, set: AttributeSet?) : View(context, set, 0) {
    /**
     * These private fields are separate from View's own layout bounds and are used only for
     * drawing.
     */
    private var bottom = 0f
    private val fillPaint: Paint
    private var left = 0f
    private var right = 0f
    private val strokePaint: Paint
    private var top = 0f

    init {
        val paint = Paint()
        paint.setColor(Color.BLACK)
        paint.setStyle(Paint.Style.STROKE)
        // The 5 px stroke is centered on the rectangle's edge.
        paint.setStrokeWidth(5f)
        this.strokePaint = paint

        val paint2 = Paint()
        paint2.setColor(Color.RED)
        paint2.setStyle(Paint.Style.FILL)
        this.fillPaint = paint2
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(this.left, this.top, this.right, this.bottom, this.strokePaint)
        // Nothing keeps left below right or top below bottom; the dots follow whatever values were
        // set.
        canvas.drawCircle(this.left, this.top, 10f, this.fillPaint)
        canvas.drawCircle(this.right, this.top, 10f, this.fillPaint)
        canvas.drawCircle(this.left, this.bottom, 10f, this.fillPaint)
        canvas.drawCircle(this.right, this.bottom, 10f, this.fillPaint)
    }

    fun getRectBottom(): Float {
        return this.bottom
    }

    fun getRectLeft(): Float {
        return this.left
    }

    fun getRectRight(): Float {
        return this.right
    }

    fun getRectTop(): Float {
        return this.top
    }

    fun setRectBottom(f: Float) {
        this.bottom = f
    }

    fun setRectLeft(f: Float) {
        this.left = f
    }

    fun setRectRight(f: Float) {
        this.right = f
    }

    fun setRectTop(f: Float) {
        this.top = f
    }
}
