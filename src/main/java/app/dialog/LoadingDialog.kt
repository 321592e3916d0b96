/*
 * Shows a non-cancelable loading dialog whose layout has a LinearLayout root; unlike the
 * fullscreen variant, it does not override shouldUseFullscreen.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.base2.BindingDialogFragment
import app.databinding.LinearContainerBinding

class LoadingDialog : BindingDialogFragment<LinearContainerBinding>() {
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): LinearContainerBinding {
        val view = inflater.inflate(2131558753, container, false)
        if (attachToParent) {
            container!!.addView(view)
        }
        if (view == null) {
            throw NullPointerException("rootView")
        }
        return LinearContainerBinding(view as LinearLayout)
    }

    override fun initViews(view: View) {
        // The user cannot cancel it, so whoever shows it must also dismiss it.
        setCancelable(false)
    }
}
