/*
 * Full-screen, non-cancelable dialog that shows a percentage next to a matching progress bar. The
 * binding is built by hand from a layout. Callers then push values through updateProgress, and
 * onStart stretches the window to the display size each time the dialog becomes visible. A dialog
 * recreated from saved state dismisses itself at once.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base2.BindingDialogFragment
import app.databinding.ConstraintProgressTextBinding

class ProgressDialogFragment : BindingDialogFragment<ConstraintProgressTextBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): ConstraintProgressTextBinding {
        // The view is inflated without a parent, so the container and attach flag passed in have
        // no effect.
        val view = inflater.inflate(2131558764, null, false)
        // Looks up every required child; the id of the first missing one is reported
        var id = 2131362733
        // This image view must exist, but it is not kept in the binding.
        if ((androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362733) as AppCompatImageView?) != null) {
            id = 2131363171
            val progressBar = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363171) as ProgressBar?
            if (progressBar != null) {
                id = 2131363442
                val statusText = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363442) as AppCompatTextView?
                if (statusText != null) {
                    return ConstraintProgressTextBinding(view as ConstraintLayout, progressBar, statusText)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews(view: View) {
    }

    fun updateProgress(progress: Int) {
        // Updates are ignored once the fragment is being removed; before the view exists, the null
        // binding also makes this a no-op.
        if (isRemoving) return
        binding?.apply {
            // For example, 42 sets the label to "42%" and the bar to 42.
            statusText.text = "${progress}%"
            progressIndicator.progress = progress
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // A recreated instance is closed rather than shown again.
            dismiss()
        }
        isCancelable = false
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val display = window.windowManager.defaultDisplay
                val params = window.attributes
                params.width = display.width
                params.height = display.height
                window.attributes = params
            }
        }
    }

}
