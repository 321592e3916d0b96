/*
 * A FrameLayout that limits its own measured height to a maximum read from an XML attribute,
 * falling back to a bottom-sheet dimension resource.
 */
package com.selravex.allpdf.view.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.selravex.allpdf.view.R

class MaxHeightFrameLayout constructor(context: Context, set: AttributeSet?) : FrameLayout(context, set, 0) {
    private var maxHeight: Int = 0

    init {
        this.maxHeight = context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_max_height)

        val typedArray = context.theme.obtainStyledAttributes(set, R.styleable.extraAttrIds, 0, 0)
        // Attribute index 0 of extraAttrIds, with the same dimension resource as its default.
        this.maxHeight = typedArray.getDimensionPixelSize(0, context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_max_height))
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        // The spec only ever shrinks: a cap of 600 with 900 offered gives AT_MOST 600, while 400
        // offered passes unchanged with its own mode. A cap of 0 or less turns the limit off.
        if (maxHeight > 0 && MeasureSpec.getSize(heightMeasureSpec) > this.maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.maxHeight, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
