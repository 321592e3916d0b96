/*
 * An image view that implements Checkable and, while checked, adds the states in CHECKED_STATE_SET
 * to its drawable state so that state-list drawables can react.
 */
package com.selravex.allpdf.view.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView

class CheckableImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs), Checkable {
    private var checked: Boolean = false

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks for one extra slot so the single checked state can be merged in.
        val states = super.onCreateDrawableState(extraSpace + 1)
        if (this.checked) {
            mergeDrawableStates(states, CHECKED_STATE_SET)
        }
        return states
    }

    override fun setChecked(isChecked: Boolean) {
        // An unchanged value returns early, which skips a needless drawable refresh.
        if (this.checked == isChecked) {
            return
        }
        this.checked = isChecked
        refreshDrawableState()
    }

    override fun isChecked(): Boolean {
        return this.checked
    }

    override fun toggle() {
        this.setChecked(!this.checked)
    }

    companion object {
        private val CHECKED_STATE_SET: IntArray = intArrayOf(16842912)
    }
}
