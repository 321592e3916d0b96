/*
 * Records where each gesture goes down and, on every move, compares horizontal and vertical travel
 * against the system touch slop. Once a move is judged horizontal, the verdict lasts until up,
 * cancel or the next down.
 */
package com.selravex.allpdf.view.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

// Stops intercepting once a drag turns out to be horizontal, so children can scroll sideways
class TouchSwipeRefreshLayout(context: Context, attributeSet: AttributeSet?) :
    SwipeRefreshLayout(context, attributeSet) {
    /**
     * Set on the first move that qualifies as horizontal, and cleared on down, up and cancel.
     */
    var isHorizontalSwipe = false
    var downY = 0f
    var downX = 0f
    /**
     * Minimum travel in pixels, scaled for the screen, before a move counts as a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {

        val action = event.action
        when (action) {

            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                downX = event.x
                isHorizontalSwipe = false
            }

            MotionEvent.ACTION_MOVE -> {
                // After a horizontal verdict, each later move returns false without reaching the
                // superclass, so no refresh pull can start in that gesture.
                if (isHorizontalSwipe) return false
                val moveY = event.y
                val moveX = event.x
                val deltaX = abs(moveX - downX)
                val deltaY = abs(moveY - downY)
                // With a slop of 24, a down at (100,100) and a move to (130,110) gives deltaX 30
                // against deltaY 10, so the drag counts as horizontal; a move to (130,150) gives
                // deltaY 50, so the event falls through to the superclass.
                if (deltaX > touchSlop && deltaX > deltaY) {
                    isHorizontalSwipe = true
                    return false
                }
            }

            MotionEvent.ACTION_UP -> isHorizontalSwipe = false
            MotionEvent.ACTION_CANCEL -> isHorizontalSwipe = false
        }

        // Down events and moves that are not horizontal still reach the superclass, so its
        // pull-to-refresh tracking sees the whole vertical gesture.
        return super.onInterceptTouchEvent(event)
    }
}
