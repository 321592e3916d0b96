/*
 * Collects a feedback message and an optional email-shaped address, checks them and hands them to
 * the network layer. createBinding inflates the form and checks that each required view exists.
 * initView limits the message box to a scrolling area, and a TextWatcher shows the character count
 * and enables the submit view only while the message is non-empty. onClick either closes the
 * screen or checks the input and submits it through ApiClient.getToken with a SubmitFeedback that
 * carries a FeedbackResultHandler for the reply.
 */
package com.selravex.allpdf.view.ui.setting

import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.button.MaterialButton
import app.activity.BaseActivity
import app.base.CounterViewModel
import app.common2.ApiClient
import app.common2.SubmitFeedback
import app.databinding.FormBinding
import app.ui.home.FeedbackResultHandler
import app.util.ClickThrottle
import com.blankj.utilcode.util.NetworkUtils
import androidx.viewbinding.ViewBindings
import java.util.regex.Pattern

class AllLovePDFFeedbackActivity : BaseActivity<CounterViewModel, FormBinding>(), View.OnClickListener {
    override fun createBinding(): FormBinding {
        // Binds the layout by hand; the first missing view is reported by its resource name.
        val view = this.layoutInflater.inflate(2131558437, null, false)
        // Set before each lookup so the id of the failing lookup is the one reported.
        var id = 2131362304
        val iconView = ViewBindings.findChildViewById<View>(view, 2131362304) as AppCompatImageView?
        if (iconView != null) {
            id = 2131362349
            val submitButton = ViewBindings.findChildViewById<View>(view, 2131362349) as MaterialButton?
            if (submitButton != null) {
                id = 2131362515
                val firstInput = ViewBindings.findChildViewById<View>(view, 2131362515) as EditText?
                if (firstInput != null) {
                    id = 2131362516
                    val secondInput = ViewBindings.findChildViewById<View>(view, 2131362516) as EditText?
                    if (secondInput != null) {
                        id = 2131363407
                        val hintText = ViewBindings.findChildViewById<View>(view, 2131363407) as AppCompatTextView?
                        if (hintText != null) {
                            // The root must be a LinearLayout, or the cast throws
                            // ClassCastException.
                            return FormBinding(view as LinearLayout, iconView, submitButton, firstInput, secondInput, hintText)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView(bundle: Bundle?) {
        val binding = binding
        binding.formButton.setOnClickListener(this)
        binding.formInput.setOnClickListener(this)
        // Lines wrap and the field scrolls inside itself. Its height is capped at one third of the
        // system display height, for example 800 px on a 2400 px display, so the box stops growing
        // there.
        binding.formSecondInput.setHorizontallyScrolling(false)
        binding.formSecondInput.setMovementMethod(ScrollingMovementMethod.getInstance())
        binding.formSecondInput.maxHeight = Resources.getSystem().displayMetrics.heightPixels / 3
        binding.formSecondInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(data: Editable?) {
                // A null Editable counts as 0, which keeps the submit view disabled.
                val count = data?.length ?: 0
                binding.formTitleText.text = count.toString()
                // Untrimmed length is used here, so a message of only spaces enables submit;
                // onClick then trims it to empty and sends nothing.
                binding.formInput.isEnabled = count > 0
            }

            override fun beforeTextChanged(data: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(data: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onClick(v: View?) {
        if (ClickThrottle.isThrottled()) {
            return
        }
        val binding = binding
        // formButton only closes the screen.
        if (v == binding.formButton) {
            finish()
        } else if (v == binding.formInput) {
            val secondInput = binding.formTitleInput.text.trim().toString()
            if (secondInput.length > 0) {
                if (!Pattern.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*\$", secondInput)) {
                    // A bad address shows a short toast and returns before the message is read.
                    ToastUtils.showShort(getString(2131820947))
                    return
                }
            }
            val firstInput = binding.formSecondInput.text.trim().toString()
            // An empty message is ignored with no toast.
            if (firstInput.length > 0) {
                // Connectivity is checked before any request; when offline the code shows a toast
                // and sends nothing.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(getString(2131820949))
                } else {
                    val feedbackResultHandler = FeedbackResultHandler(this)
                    // The trimmed message and the address, which may be empty, go with a handler
                    // that holds this activity; the reply is left to FeedbackResultHandler.
                    ApiClient.getToken(SubmitFeedback(firstInput, secondInput, feedbackResultHandler))
                }
            }
        }
    }
}
