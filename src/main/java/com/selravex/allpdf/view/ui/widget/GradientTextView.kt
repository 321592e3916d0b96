/*
 * A text view that paints its text with a vertical gradient between two header colors, set on its
 * paint after layout.
 */
package com.selravex.allpdf.view.ui.widget

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.selravex.allpdf.view.R
import androidx.core.content.ContextCompat

class GradientTextView : AppCompatTextView {
    private val gradient: LinearGradient

    @JvmOverloads
    constructor(context: Context, set: AttributeSet?, defStyle: Int = 0) : super(context, set, defStyle) {
        val startColor = ContextCompat.getColor(context, R.color.text_header_start)
        val endColor = ContextCompat.getColor(context, R.color.text_header_end)
        // Only the first 20 px from the top of the drawing space blend from start to end color;
        // past that, CLAMP keeps the end color.
        this.gradient = LinearGradient(0.0f, 0.0f, 0.0f, 20.0f, intArrayOf(startColor, endColor), floatArrayOf(0.0f, 1.0f), Shader.TileMode.CLAMP)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The shader is set only when the layout bounds change; it is the same object each time,
        // so later calls just set it again.
        if (changed) {
            getPaint().setShader(this.gradient)
        }
    }
}
