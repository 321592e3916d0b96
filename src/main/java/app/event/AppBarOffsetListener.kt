/*
 * Reacts to app bar scroll offsets on the home screen by sliding the bottom navigation container
 * and scan button in or out. It also turns app bar scrolling on or off, depending on whether the
 * current page's list overflows the screen. Each call compares the new offset with the one stored
 * from the previous call to get a scroll direction. In selection mode only the offset is recorded,
 * so the bars stay where they are.
 */
package app.event

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.databinding.ActivityHomeBinding
import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity
import com.selravex.allpdf.view.ui.widget.HideBottomBehavior
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

class AppBarOffsetListener(
    private val activity: AllLovePDFReaderHomeActivity,
    private val binding: ActivityHomeBinding
) : AppBarLayout.OnOffsetChangedListener {

    /**
     * Offset from the previous callback. verticalOffset is 0 when the bar is fully expanded and
     * negative as it collapses, so a positive difference means the bar is expanding.
     */
    private var lastOffset = 0

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (appBarLayout == null) return
        if (activity.selectionMode) {
            lastOffset = verticalOffset
            return
        }

        // For example, going from -200 to -150 gives 50, which is an expanding move.
        val distance = verticalOffset - lastOffset
        lastOffset = verticalOffset

        val b = binding
        val m = activity.scanLauncher

        when {
            // The bars come back only while the app bar is expanding and is within 120 px of fully
            // expanded.
            distance > 0 && verticalOffset > -120 -> {
                val bar = b.bottomNavContainer
                // The behavior is read only when the container sits directly in a
                // CoordinatorLayout; otherwise nothing slides.
                val behavior = if (bar.parent is CoordinatorLayout) {
                    (bar.layoutParams as CoordinatorLayout.LayoutParams).behavior as? HideBottomBehavior<View>
                } else {
                    null
                }
                behavior?.slideUp(bar)
                if (m.enabled) { (m.activity.binding as ActivityHomeBinding).fabScan.show() }
            }

            else -> {
                val f = activity.homeFragment
                // Whether the current list holds more items than fit on screen
                val hasPage = if(f!=null){
                    val s = b.topBar
                    val t = f.currentPage()
                    if(t!=null){
                        val ad = t.binding
                        if(ad!=null){
                            val adapter = t.adapter
                            val size = adapter?.itemCount?:0
                            if(size>0){
                                val ph = s.measuredHeight
                                if(ph>0){
                                    val vh = ad.root.measuredHeight
                                    if(vh>0){
                                        // The item height is looked up once from a dimension
                                        // resource and then cached on the page.
                                        if (t.itemHeight == 0) {
                                            t.itemHeight = t.resources.getDimensionPixelSize(2131165674)
                                        }
                                        // The number of rows that fit is the space left after the
                                        // top bar and app bar, divided by the item height using
                                        // integer division. For example, (2000 - 150 - 250) / 200
                                        // = 8, so 9 items overflow and give true.
                                        size > (vh - ph - appBarLayout.measuredHeight) / t.itemHeight
                                    }else {
                                        false
                                    }
                                }else {
                                    false
                                }
                            }else{
                                false
                            }
                        }else {
                            false
                        }
                    }else {
                        false
                    }
                }else {
                    // null means there is no home fragment, and the code below treats that like an
                    // overflowing list.
                    null
                }

                when(hasPage){
                    // A list that fits on screen gets no app bar scrolling.
                    false -> { activity.setAppBarScrollEnabled(false) }
                    else -> {
                        val localEdit = when {
                            activity.selectionMode -> false
                            else -> true
                        }
                        activity.setAppBarScrollEnabled(localEdit)
                        // The bars hide only while collapsing with less than 120 px of the bar
                        // still visible. For example, a height of 250 at offset -200 leaves 50, so
                        // the bars slide away.
                        if (!localEdit || distance >= 0 ||
                            appBarLayout.measuredHeight - abs(verticalOffset) >= 120
                        ) {
                            return
                        } else {
                            val bar = b.bottomNavContainer
                            val behavior = if (bar.parent is CoordinatorLayout) {
                                (bar.layoutParams as CoordinatorLayout.LayoutParams).behavior as? HideBottomBehavior<View>
                            } else {
                                null
                            }
                            behavior?.slideDown(bar)
                            if (m.enabled) { (m.activity.binding as ActivityHomeBinding).fabScan.hide() }
                        }
                    }
                }
            }
        }
    }
}
