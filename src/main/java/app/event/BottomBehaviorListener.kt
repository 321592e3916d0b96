/*
 * Keeps the hide distance of a bottom container in step with its content. After each layout it
 * sums the heights and vertical margins of the visible children, skipping the ad container, and
 * passes the negated total to the hide behavior.
 */
package app.event

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity
import com.selravex.allpdf.view.ui.widget.HideBottomBehavior

class BottomBehaviorListener(
    private val activity: AllLovePDFReaderHomeActivity,
    private val behavior: HideBottomBehavior<View>
) : HideBottomBehavior.OnLayoutListener {

    override fun onLayout(child: View) {
        if (child !is ViewGroup) return
        // Total height of the visible children, margins included
        var totalHeight = 0
        for (vw in child.children.filter(VisibleViewFilter)) {
            // Children must use margin layout params, or this cast throws.
            val params = vw.layoutParams as ViewGroup.MarginLayoutParams
            totalHeight += vw.measuredHeight + params.topMargin + params.bottomMargin
        }

        // For example, visible children of 72 px and 48 px with no margins give -120.
        behavior.setAdditionalHiddenOffsetY(child, -totalHeight)
    }
}
