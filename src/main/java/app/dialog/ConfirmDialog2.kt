/*
 * Shows a bottom sheet with a title, a message and one action button, and passes the button's
 * clicks to the ActionListener given at construction, along with this dialog and the clicked
 * view's id. inflateBinding builds the view binding by hand and initViews fills it. onCreate
 * closes the sheet when it has been recreated from saved state or has no listener.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import app.base2.ActionListener
import app.base2.BindingBottomSheet
import app.databinding.LinearButtonTextBinding
import androidx.viewbinding.ViewBindings

class ConfirmDialog2(
    title: String,
    message: String,
    private val listener4: ActionListener?,
) : BindingBottomSheet<LinearButtonTextBinding>(listener4), View.OnClickListener {

    val title: CharSequence = title
    val message: CharSequence = message

    /**
     * No-argument form used when the framework recreates the fragment; it carries no listener, so
     * onCreate dismisses the sheet.
     */
    constructor() : this("", "", null)

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): LinearButtonTextBinding {
        // Inflated without attaching so the parent's layout parameters still apply; it is added to
        // container only when attachToParent asks for it, and then container must be non-null.
        val view = inflater.inflate(2131558761, container, false)
        if (attachToParent) {
            container!!.addView(view)
        }
        // 记录当前查找的控件ID，找不到时用于报错
        var missingId = 2131362329
        val actionButton = ViewBindings.findChildViewById<View>(view, 2131362329) as MaterialButton?
        if (actionButton != null) {
            missingId = 2131363443
            val titleText = ViewBindings.findChildViewById<View>(view, 2131363443) as AppCompatTextView?
            if (titleText != null) {
                missingId = 2131363444
                val subtitleText = ViewBindings.findChildViewById<View>(view, 2131363444) as AppCompatTextView?
                if (subtitleText != null) {
                    return LinearButtonTextBinding(view as LinearLayout, actionButton, titleText, subtitleText)
                }
            }
        }
        // Reached only when a lookup failed; missingId still holds that view's id, so the message
        // names the first missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews(view: View) {
        with(binding ?: return) {
            item2.text = this@ConfirmDialog2.title
            item1.text = message
            copyAll.setOnClickListener(this@ConfirmDialog2)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored sheet has lost its listener, and a sheet without a listener could not report
        // clicks, so both close at once.
        if (savedInstanceState != null || listener4 == null) {
            dismiss()
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        listener4?.onAction(this, v.id)
    }
}
