/*
 * A ViewPager whose swiping and animated page changes stay off until turned on. Touch goes to the
 * pager only while enableScroll is set, and setCurrentItem animates only when smoothScroll and
 * enableScroll are both true.
 */
package com.selravex.allpdf.view.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager(context: Context, attrs: AttributeSet?) :
    ViewPager(context, attrs) {
    private var enableScroll = false
    private var smoothScroll = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // With scrolling off, touches are never intercepted, so child views receive them. An
        // exception from the pager is logged and treated as not intercepted.
        var intercepted = false
        try {
            if (enableScroll) {
                intercepted = super.onInterceptTouchEvent(event)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return intercepted
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When scrolling is off the event is reported as not handled. If super throws, touched
        // stays true and the event is still claimed.
        var touched = true
        try {
            if (enableScroll) {
                touched = super.onTouchEvent(event)
            } else {
                touched = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return touched
    }

    override fun setCurrentItem(item: Int) {
        if (smoothScroll) {
            if (enableScroll) {
                super.setCurrentItem(item)
            } else {
                // Without enableScroll the jump is immediate even when smoothScroll is set.
                setCurrentItem(item, false)
            }
        } else {
            setCurrentItem(item, false)
        }
    }

    fun setEnableScroll(isEnabled: Boolean) {
        this.enableScroll = isEnabled
    }

    fun setSmoothScroll(isEnabled: Boolean) {
        this.smoothScroll = isEnabled
    }
}
