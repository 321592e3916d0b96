/*
 * Applies animation frames in one of two ways chosen by mode: mode 0 hands them to t0_2.a, and
 * other modes push the reader overlay's top padding. Arguments are cast on each frame, so
 * arguments that do not match the mode throw ClassCastException.
 */
package app.handlers2

import android.animation.ValueAnimator
import android.view.KeyEvent
import android.view.View
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity
import com.inmobi.media.s8_2
import com.inmobi.media.t0_2
import app.databinding.EditorBinding

class PaddingUpdateListener : ValueAnimator.AnimatorUpdateListener {
    private val first: Any
    /**
     * Typed as KeyEvent.Callback, which both View and Activity implement, so one field can hold
     * either argument.
     */
    private val second: KeyEvent.Callback
    private val mode: Int

    constructor(
        first: Any,
        second: KeyEvent.Callback,
        mode: Int
    ) {
        this.first = first
        this.second = second
        this.mode = mode
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val cta = first as s8_2.a_2
                val aDOptionsView = second as View
                t0_2.a(cta, aDOptionsView, animation)
            }
            else -> {
                val drawerContainer = first as EditorBinding
                val activity = second as AllLovePDFPDFReaderActivity
                // Example: 12.7 plus a toolbarPaddingTop of 48 truncates to a top padding of 60.
                val animatedValue = (animation.animatedValue as Float)
                drawerContainer.overlayFrame.setPadding(
                    0,
                    (animatedValue + activity.toolbarPaddingTop).toInt(),
                    0,
                    drawerContainer.overlayFrame.paddingBottom,
                )
            }
        }
    }
}
