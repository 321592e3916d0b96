/*
 * Shows a non-cancelable loading dialog whose layout has a FrameLayout root, and asks the
 * BindingDialogFragment base to show it fullscreen through shouldUseFullscreen.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.base2.BindingDialogFragment
import app.databinding.FrameContainerBinding

class FullscreenLoadingDialog : BindingDialogFragment<FrameContainerBinding>() {

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FrameContainerBinding {
        val view = inflater.inflate(2131558754, container, false)
        if (attachToParent) {
            container!!.addView(view)
        }
        if (view == null) {
            throw NullPointerException("rootView")
        }
        return FrameContainerBinding(view as FrameLayout)
    }

    override fun initViews(view: View) {
        // Back presses and outside taps cannot close it, so the owner must dismiss it when loading
        // ends.
        setCancelable(false)
    }

    override fun shouldUseFullscreen(): Boolean {
        return true
    }
}
