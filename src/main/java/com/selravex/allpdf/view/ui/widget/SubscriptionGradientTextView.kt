/*
 * Paints its text with a horizontal two-color gradient taken from color resources. The shader is
 * built lazily from the measured width and attached whenever layout reports changed bounds.
 */
package com.selravex.allpdf.view.ui.widget

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

class SubscriptionGradientTextView : AppCompatTextView {

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet,  0)
    constructor(context: Context, attributeSet: AttributeSet?, i : Int) : super(context, attributeSet, i)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The gradient is created only once, so later size changes attach the same shader built
        // from the first measured width.
        if (changed) {
            paint.shader = linearGradient
        }
    }

    /**
     * Both colors are resolved when the view is constructed.
     */
    private  val startColor: Int = ContextCompat.getColor(context, 2131100118)

    private  val endColor: Int = ContextCompat.getColor(context, 2131100117)

    // Built once, from the width measured when it is first needed
    private  val gradientLazy: Lazy<LinearGradient> = lazy {
        // The end point lies at 110% of the width: a 200-pixel view gets an end at 220, so its
        // right edge sits about 91% along the gradient; CLAMP holds the edge colors outside that
        // range.
        LinearGradient(0.0f, 0.0f, (measuredWidth.toFloat() * 1.1f), 0.0f,
            intArrayOf(startColor, endColor), floatArrayOf(0.0f, 1.0f), Shader.TileMode.CLAMP
        )
    }

    private  val linearGradient: LinearGradient by gradientLazy
}
