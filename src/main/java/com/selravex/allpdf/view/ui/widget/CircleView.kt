/*
 * Draws one filled, anti-aliased circle centered in the view, with its color and radius taken from
 * XML attributes or setters; setMaxProgress sets the radius as a fraction of maxRadius.
 */
package com.selravex.allpdf.view.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.selravex.allpdf.view.R

class CircleView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {
    private var padding = 4f
    private val paint: Paint
    private var circleColor = Color.BLUE
    private var radius: Float
    private var maxRadius = 40f

    init {
        // The default before attributes are read is 40 * 0.09 = 3.6.
        radius = maxRadius * 0.09f

        // Indices into R.styleable.attrIds: 0 is color, 1 radius, 2 maxRadius, 3 padding; each
        // falls back to the field's current value.
        val attr = context.obtainStyledAttributes(attrs, R.styleable.attrIds)
        this.circleColor = attr.getColor(0, circleColor)
        this.maxRadius = attr.getDimension(2, maxRadius)
        // The radius default here is still 3.6, computed from the default of 40, not from the
        // maxRadius just read.
        this.radius = attr.getDimension(1, radius)
        this.padding = attr.getDimension(3, padding)
        attr.recycle()

        paint = Paint()
        paint.setColor(circleColor)
        paint.setAntiAlias(true)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The radius is not limited to the view's size.
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }

    fun setCircleColor(color: Int) {
        this.circleColor = color
        paint.setColor(color)
        invalidate()
    }

    fun setCircleRadius(radius: Float) {
        this.radius = radius
        invalidate()
    }

    fun setMaxProgress(progress: Float) {
        // For example, progress 0.5 with maxRadius 40 gives a radius of 20; a progress above 1
        // exceeds maxRadius.
        radius = progress * maxRadius
        invalidate()
    }

    fun getCircleRadius(): Float {
        return radius
    }

    fun getCircleWidth(): Float {
        // This is 1.2 times the radius, for example 24 for a radius of 20. Padding is only
        // returned and plays no part in drawing.
        return radius * 1.2f
    }

    fun getPadding(): Float {
        return padding
    }
}
