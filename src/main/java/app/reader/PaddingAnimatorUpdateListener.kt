/*
 * On every animation frame, sets the overlay frame's top padding to the toolbar padding plus the
 * animated value. The sides stay at zero and the bottom padding is kept. For example, a toolbar
 * padding of 100 and a value of 40.6 give (140.6).toInt() = 140.
 */
package app.reader

import android.animation.ValueAnimator
import app.databinding.EditorBinding
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity

class PaddingAnimatorUpdateListener(
    private val binding: EditorBinding,
    private val activity: AllLovePDFPDFReaderActivity
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Requires a Float animated value; any other type makes the cast throw.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        val frameLayout = binding.overlayFrame
        frameLayout.setPadding(
            0,
            (activity.toolbarPaddingTop + value).toInt(),
            0,
            frameLayout.paddingBottom
        )
    }
}
