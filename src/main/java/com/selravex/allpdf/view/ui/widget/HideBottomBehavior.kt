/*
 * Builds on HideBottomViewOnScrollBehavior, which hides the child as content scrolls one way and
 * shows it again on the reverse scroll.
 */
package com.selravex.allpdf.view.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior

/**
 * Notifies [listener] after each layout of the child; [slideDown] only runs while [enabled] is true.
 */
class HideBottomBehavior<V : View> : HideBottomViewOnScrollBehavior<V> {
    var enabled: Boolean = true
    var listener: OnLayoutListener? = null

    /**
     * The no-argument form is for code; the attrs form is for inflation from a layout attribute.
     */
    constructor() : super() {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        // The result of super is dropped and false is returned, so CoordinatorLayout lays out the
        // child itself afterwards; the listener therefore runs before that layout.
        super.onLayoutChild(parent, child, layoutDirection)
        if (listener != null) {
            listener!!.onLayout(child)
        }
        return false
    }

    override fun slideDown(child: V) {
        // slideUp is not overridden, so turning enabled off only stops hiding; a hidden child can
        // still come back.
        if (enabled) {
            super.slideDown(child)
        }
    }

    interface OnLayoutListener {
        fun onLayout(view: View)
    }
}
