/*
 * Shows a prompt whose label joins a localized title pattern, a space and the app's name, with one
 * button whose clicks go to a ClickActionHandler built with this activity and 3. createBinding
 * requires six child views in a fixed order and throws, naming the first one missing. Of these,
 * only the button and the label are kept in the binding. The other four must exist in the layout,
 * but they are never used.
 */
package com.selravex.allpdf.view.ui.other

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.activity.BaseActivity
import app.base.CounterViewModel
import app.databinding.LinearButtonBinding2
import app.handlers2.ClickActionHandler
import com.blankj.utilcode.util.AppUtils
import com.selravex.allpdf.R
import com.google.android.material.button.MaterialButton

class AllLovePDFLaunchDefaultChooseActivity : BaseActivity<CounterViewModel, LinearButtonBinding2>() {

    override fun createBinding(): LinearButtonBinding2 {
        val view = layoutInflater.inflate(2131558447, null, false)
        // Tracks the id of the first required view that is missing
        var missingId = 2131362327
        val button = ViewBindings.findChildViewById<MaterialButton>(view, 2131362327)
        if (button != null) {
            missingId = 2131363205
            if (ViewBindings.findChildViewById<RelativeLayout>(view, 2131363205) != null) {
                missingId = 2131363206
                if (ViewBindings.findChildViewById<RelativeLayout>(view, 2131363206) != null) {
                    missingId = 2131363427
                    if (ViewBindings.findChildViewById<ImageView>(view, 2131363427) != null) {
                        missingId = 2131363428
                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363428) != null) {
                            missingId = 2131363429
                            val label = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363429)
                            if (label != null) {
                                return LinearButtonBinding2(view as LinearLayout, button, label)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The text is assembled with a StringBuilder, so the label reads as the pattern, one space and
     * then the app name.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val sb: StringBuilder = StringBuilder()
        sb.append(getString(R.string.set_launch_default_title_pattern)).append(" ")
        sb.append(AppUtils.getAppName())
        binding.label.text = sb.toString()
        binding.button.setOnClickListener(
            ClickActionHandler(
                this,
                3
            )
        )
    }

    companion object {
        const val defaultValue: Int = 0
    }
}
