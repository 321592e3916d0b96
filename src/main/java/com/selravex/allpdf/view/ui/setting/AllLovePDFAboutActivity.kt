/*
 * Shows a screen with a back icon and two text views that each open a web page in a viewer app.
 * createBinding checks every view in the inflated layout and keeps four of them in
 * ItemTextBinding. initView reads that binding and sends clicks from three of its views to this
 * activity. onClick tells those views apart by comparing the clicked view with the binding's
 * fields.
 */
package com.selravex.allpdf.view.ui.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.activity.BaseActivity
import app.base.CounterViewModel
import app.databinding.ItemTextBinding
import app.util.ClickThrottle
import androidx.viewbinding.ViewBindings

class AllLovePDFAboutActivity : BaseActivity<CounterViewModel, ItemTextBinding>(), View.OnClickListener {
    override fun createBinding(): ItemTextBinding {
        // Binds the layout by hand; the first missing view is reported by its resource name.
        val view = this.layoutInflater.inflate(2131558433, null, false)
        // id is set just before each lookup, so when a lookup returns null the message below names
        // exactly that view.
        var id = 2131362301
        val labelText = ViewBindings.findChildViewById<View>(view, 2131362301) as TextView?
        if (labelText != null) {
            id = 2131362304
            val iconView = ViewBindings.findChildViewById<View>(view, 2131362304) as AppCompatImageView?
            if (iconView != null) {
                id = 2131362354
                val valueText = ViewBindings.findChildViewById<View>(view, 2131362354) as TextView?
                if (valueText != null) {
                    id = 2131362860
                    // From here on the views found are only checked for presence; they are not
                    // passed into the binding.
                    if ((ViewBindings.findChildViewById<View>(view, 2131362860) as AppCompatImageView?) != null) {
                        id = 2131363355
                        if ((ViewBindings.findChildViewById<View>(view, 2131363355) as Space?) != null) {
                            id = 2131363375
                            if ((ViewBindings.findChildViewById<View>(view, 2131363375) as TextView?) != null) {
                                id = 2131363406
                                if ((ViewBindings.findChildViewById<View>(view, 2131363406) as TextView?) != null) {
                                    id = 2131363488
                                    if ((ViewBindings.findChildViewById<View>(view, 2131363488) as AppCompatTextView?) != null) {
                                        // The root is cast to ConstraintLayout, so a layout with
                                        // another root type fails here with ClassCastException
                                        // instead of the message below.
                                        return ItemTextBinding(view as ConstraintLayout, labelText, iconView, valueText)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView(bundle: Bundle?) {
        val binding = binding
        // All three listeners are this activity, so onClick must tell the views apart by identity.
        binding.textImage.setOnClickListener(this)
        binding.textInfo.setOnClickListener(this)
        binding.textBtn.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Any click for which ClickThrottle.isThrottled returns true is dropped before dispatch,
        // as is a null view.
        if (!ClickThrottle.isThrottled() && v != null) {
            val binding = binding
            if (v == binding.textImage) {
                // The image view acts as the back control.
                finish()
            } else if (v == binding.textBtn) {
                if (!TextUtils.isEmpty("https://apps.example/privacy-policy/")) {
                    // startActivity throws when no installed app handles a VIEW intent for the
                    // address; the empty catch makes the click do nothing in that case.
                    try {
                        this.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://apps.example/privacy-policy/")))
                    } catch (e: Exception) {
                    }
                }
            } else if (v == binding.textInfo) {
                // textInfo opens the same address as textBtn.
                if (!TextUtils.isEmpty("https://apps.example/privacy-policy/")) {
                    try {
                        this.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://apps.example/privacy-policy/")))
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
