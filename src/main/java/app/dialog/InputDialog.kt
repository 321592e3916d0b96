/*
 * Shows a bottom sheet with one text field, an optional title, description and caption, and
 * reports the entered text through InputListener. initViews fills the views, focuses the field,
 * opens the keyboard, and sets up either password mode, where the image toggles masking, or plain
 * mode, where the image clears the field. onClick sends the trimmed text with the clicked id to
 * onInput, but the right button refuses empty text with a short blink. onCreate closes a restored
 * or listener-less sheet.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import app.R
import app.base2.ActionListener
import app.base2.BindingBottomSheet
import app.databinding.LinearEditorBinding
import androidx.viewbinding.ViewBindings

/**
 * 通用单输入内容对话框
 *
 */
class InputDialog(

    message: String,
    title: String? = null,
    val isPassword: Boolean = false,
    private val hint: String? = null,
    private val initialText: String? = null,
    /** bottom message,描述信息  */
    private val description: String? = null,

    @JvmField val listener3: InputListener?,
    private val caption: String? = null

) : BindingBottomSheet<LinearEditorBinding>(listener3), View.OnClickListener {

    val message: CharSequence = message
    val title: CharSequence? = title

    /**
     * True means the text is masked: initViews pairs it with the password input type, and each tap
     * on the image flips it.
     */
    private var passwordVisible = true

    /**
     * Framework recreation path; it has no listener, so onCreate dismisses the sheet.
     */
    constructor() : this("", listener3 = null)

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): LinearEditorBinding {
        val view = inflater.inflate(2131558760, container, false)
        if (attachToParent) {
            container!!.addView(view)
        }
        // 记录当前查找的控件ID，找不到时用于报错
        var missingId = 2131362296
        // Views are looked up in a fixed order; missingId holds the id being looked up, so a
        // failure reports the first absent view.
        val image = ViewBindings.findChildViewById<View>(view, 2131362296) as ImageView?
        if (image != null) {
            missingId = 2131362325
            val primaryButton = ViewBindings.findChildViewById<View>(view, 2131362325) as MaterialButton?
            if (primaryButton != null) {
                missingId = 2131362326
                val secondaryButton = ViewBindings.findChildViewById<View>(view, 2131362326) as MaterialButton?
                if (secondaryButton != null) {
                    missingId = 2131362517
                    val input = ViewBindings.findChildViewById<View>(view, 2131362517) as EditText?
                    if (input != null) {
                        missingId = 2131363418
                        val label = ViewBindings.findChildViewById<View>(view, 2131363418) as AppCompatTextView?
                        if (label != null) {
                            missingId = 2131363419
                            val hint = ViewBindings.findChildViewById<View>(view, 2131363419) as AppCompatTextView?
                            if (hint != null) {
                                missingId = 2131363420
                                val footer = ViewBindings.findChildViewById<View>(view, 2131363420) as AppCompatTextView?
                                if (footer != null) {
                                    missingId = 2131363421
                                    val caption = ViewBindings.findChildViewById<View>(view, 2131363421) as AppCompatTextView?
                                    if (caption != null) {
                                        return LinearEditorBinding(
                                            view as LinearLayout, image, primaryButton, secondaryButton,
                                            input, label, hint, footer, caption
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews(view: View) {
        with(binding ?: return) {
            visitWebsite.text = message
            // A null or empty title hides this view entirely rather than showing an empty line.
            if (title.isNullOrEmpty()) {
                loginForm.visibility = View.GONE
            } else {
                loginForm.text = title
            }
            // The description view is shown only when a non-empty description was given;
            // return@with leaves just this block, not initViews.
            with(description) {
                if (this.isNullOrEmpty()) {
                    return@with
                }
                signUp.text = this
                signUp.visibility = View.VISIBLE
            }
            val inputView = inputField
            // Focus is requested first because the input method shows the keyboard for the focused
            // view; SHOW_IMPLICIT leaves it to the system whether to open it.
            inputView.requestFocus()
            (inputView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                inputView, InputMethodManager.SHOW_IMPLICIT
            )
            // Password mode combines the text class with the password variation so input starts
            // masked, matching passwordVisible set to true. Plain mode shows the cancel icon and
            // the hint instead; the hint is not applied in password mode.
            if (isPassword) {
                showPassword.setImageResource(R.drawable.eye_close_24px)
                inputView.inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_PASSWORD

                passwordVisible = true
            } else {
                showPassword.setImageResource(R.drawable.cancel_24px)
                inputView.hint = this@InputDialog.hint
            }
            inputView.addTextChangedListener(SearchTextWatcher(this, this@InputDialog))
            inputView.setOnEditorActionListener(
                EditorActionListener(this, this@InputDialog, view)
            )
            with(initialText) {
                if (this.isNullOrEmpty()) {
                    return@with
                }
                inputView.setText(this)
                // After prefilling, the cursor moves to the end, e.g. an initial text of 5
                // characters puts the selection at 5.
                with(inputView) {
                    if (length() > 0) {
                        setSelection(length())
                    }
                }
            }
            showPassword.setOnClickListener(this@InputDialog)
            signIn.setOnClickListener(this@InputDialog)
            clearFields.setOnClickListener(this@InputDialog)
            // When a caption was given, setCaption ignores its argument and shows the caption
            // left-aligned.
            with(this@InputDialog.caption) {
                if (this == null) {
                    return@with
                }
                setCaption(this)
            }
        }
    }

    /**
     * A caption given at construction wins over msg and also sets START gravity, so msg is shown
     * only when no caption exists; setCaption(null) then clears the view. Does nothing before the
     * binding exists.
     */
    fun setCaption(msg: String?) {
        val hintView = binding?.noAccount ?: return
        with(caption) {
            if (this == null) {
                hintView.text = msg
            } else {
                hintView.gravity = Gravity.START
                hintView.text = this
            }
        }
    }

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.image -> {
                if (this.isPassword) {
                    // The cursor position is read before the input type is replaced and restored
                    // afterwards, so toggling masking keeps the caret in place.
                    passwordVisible = !passwordVisible
                    val visible = passwordVisible
                    binding?.apply {
                        showPassword.setImageResource(if (visible) R.drawable.eye_close_24px else R.drawable.visibility_24px)
                        val editText = this.inputField
                        val selection = editText.selectionStart
                        editText.inputType =
                            ((if (passwordVisible) InputType.TYPE_TEXT_VARIATION_PASSWORD else InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) or (InputType.TYPE_CLASS_TEXT))
                        editText.setSelection(selection)
                    }
                } else {
                    binding?.apply {
                        // In plain mode the image acts as a clear button: it empties the field and
                        // resets the caption through setCaption(null).
                        this.inputField.text = null
                    }
                    setCaption(null)
                }
            }

            else -> {
                // Leading and trailing whitespace is removed, so an input of only spaces counts as
                // empty.
                val s: String = (binding?.inputField?.text)?.trim().toString()
                // Only the right button rejects empty text; any other clicked view still reaches
                // onInput, even with an empty string.
                if (v.id == R.id.right_button && s.isEmpty()) {
                    binding?.apply {
                        shakeView(this.inputField)
                    }
                    return
                }
                listener3?.onInput(this, v.id, s)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null || listener3 == null) {
            dismiss()
        }
    }

    /**
     * Extends ActionListener so it can be handed to the base sheet; onInput receives the dialog,
     * the clicked view's id and the trimmed text.
     */
    interface InputListener : ActionListener {
        fun onInput(dlg: InputDialog, id: Int, content: String?)
    }

    companion object {

        /**
         * Blinks the field: alpha runs from 0 to 1 and back in reverse mode, 75 ms per pass with 3
         * repeats, so 4 passes take 300 ms. Without fill-after, the view returns to full opacity
         * when it ends.
         */
        @JvmStatic fun shakeView(text: EditText) {
            val alpha = AlphaAnimation(0.0f, 1.0f)
            alpha.repeatCount = 3
            alpha.duration = 75
            alpha.repeatMode = Animation.REVERSE
            alpha.interpolator = LinearInterpolator()
            text.startAnimation(alpha)
        }
    }
}
