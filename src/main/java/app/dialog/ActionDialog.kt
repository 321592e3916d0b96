/*
 * A bottom sheet that shows a title and a message above two buttons, and forwards each button
 * click to the ActionListener passed to the constructor, together with the clicked view's id. The
 * framework builds the binding through inflateBinding. initViews then fills both texts and makes
 * the sheet the click handler of both buttons. An instance restored from saved state, or made
 * through the empty constructor, has no listener and is dismissed in onCreate.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base2.ActionListener
import app.base2.BindingBottomSheet
import app.databinding.ActionDialogBinding
import com.google.android.material.button.MaterialButton

class ActionDialog(
    val title: String,
    val message: String,
    listener: ActionListener?
) : BindingBottomSheet<ActionDialogBinding>(),
    View.OnClickListener {

    val listener2: ActionListener? = listener

    /**
     * The fragment framework needs this constructor to re-create the sheet; an instance made this
     * way has empty texts and no listener.
     */
    constructor() : this("", "", null)

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActionDialogBinding {
        // The view is inflated with no parent, so parent and attachToParent have no effect here.
        val view = inflater.inflate(2131558748, null, false)
        // id is updated before each lookup, so the exception names the first required child that
        // is missing.
        var id = 2131362306
        val positiveButton = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362306) as MaterialButton?
        if (positiveButton != null) {
            id = 2131362338
            val negativeButton = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362338) as MaterialButton?
            if (negativeButton != null) {
                id = 2131363447
                val messageText = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363447) as AppCompatTextView?
                if (messageText != null) {
                    id = 2131363458
                    val titleText = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363458) as AppCompatTextView?
                    if (titleText != null) {
                        return ActionDialogBinding(view as ConstraintLayout, positiveButton, negativeButton, messageText, titleText)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initViews(view: View) {
        binding!!.titleText.text = title
        binding!!.messageText.text = message
        binding!!.negativeButton.setOnClickListener(this)
        binding!!.positiveButton.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Constructor arguments do not survive re-creation, so a restored sheet could not report
        // clicks and closes at once.
        if (savedInstanceState != null || listener2 == null) {
            dismiss()
        }
    }

    /**
     * The id lets one listener tell the positive button from the negative one; a null view is
     * ignored.
     */
    override fun onClick(v: View?) {
        v?.let { x ->
            listener2?.onAction(this, x.id)
        }
    }
}
