/*
 * Predicate that passes visible views other than the ad container.
 */
package app.event

import android.view.View
import com.selravex.allpdf.R

object VisibleViewFilter : (View) -> Boolean {
    override fun invoke(view: View): Boolean =
        view.id != R.id.ad_view_container && view.visibility == View.VISIBLE
}
