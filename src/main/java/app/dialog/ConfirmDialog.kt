/*
 * A dialog fragment with a title, a message and two buttons that reports each button click to an
 * ActionListener, together with the clicked view's id. initViews fills the texts, applies an
 * optional title colour and optional button labels, and makes the dialog the handler of both
 * buttons. A dialog restored from saved state, or built without a listener, dismisses itself in
 * onCreate, because constructor arguments are not carried across re-creation.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.base2.ActionListener
import app.base2.BindingDialogFragment
import app.databinding.DialogButtonsBinding
import com.google.android.material.button.MaterialButton

class ConfirmDialog(
    val title: String,
    val message: String,
    val listener: ActionListener?,
    val positiveText: String? = null,
    val negativeText: String? = null,
    val textColor: Int = 0
) : BindingDialogFragment<DialogButtonsBinding>(),
    View.OnClickListener {

    /**
     * The framework uses this constructor on re-creation; the result has empty texts and no
     * listener.
     */
    constructor() : this("", "", null)

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogButtonsBinding {
        val view = inflater.inflate(2131558751, parent, false)
        // This inflater honours attachToParent, so parent must then be non-null or the !! throws.
        if (attachToParent) {
            parent!!.addView(view)
        }
        // id follows each lookup, so the exception names the first missing child.
        var id = 2131362306
        val positiveButton = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362306) as MaterialButton?
        if (positiveButton != null) {
            id = 2131362338
            val negativeButton = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362338) as MaterialButton?
            if (negativeButton != null) {
                id = 2131363388
                val titleText = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363388) as AppCompatTextView?
                if (titleText != null) {
                    id = 2131363389
                    val messageText = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363389) as AppCompatTextView?
                    if (messageText != null) {
                        return DialogButtonsBinding(view as LinearLayout, positiveButton, negativeButton, titleText, messageText)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initViews(view: View) {
        binding!!.dialogTv.text = title
        binding!!.dialogMessageView.text = message
        // 0 means no colour was given, so the title keeps its layout colour.
        if (textColor != 0) {
            binding!!.dialogTv.setTextColor(textColor)
        }
        // A null label leaves the button's layout text in place.
        positiveText?.let {
            binding!!.btnCancel.text = it
        }
        negativeText?.let {
            binding!!.btnOk.text = it
        }
        binding!!.btnOk.setOnClickListener(this)
        binding!!.btnCancel.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null || listener == null) {
            dismiss()
        }
    }

    /**
     * Both buttons share this handler; the listener tells them apart by view id.
     */
    override fun onClick(v: View?) {
        v?.let { x ->
            listener?.onAction(this, x.id)
        }
    }
}
