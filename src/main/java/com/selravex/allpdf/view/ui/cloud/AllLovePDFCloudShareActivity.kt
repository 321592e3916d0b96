/*
 * Shows two numbered sharing steps for a cloud file, each with a text field and a copy button. A
 * fixed address fills the first step. The serialized record from the intent goes to the view
 * model, whose shareLink stream fills the second step. Either copy button puts the matching text
 * view's current content on the system clipboard, labelled with the package name.
 */
package com.selravex.allpdf.view.ui.cloud

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import app.activity.BaseActivity
import app.quota.UsageRecord
import com.selravex.allpdf.R
import databinding.CloudShareBinding
import app.event.ForwardingObserver
import app.util.ClickThrottle
import viewmodel.ShareViewModel

class AllLovePDFCloudShareActivity : BaseActivity<ShareViewModel, CloudShareBinding>(), View.OnClickListener {

    /**
     * Looks up nine children in order and moves id forward, so the exception names the first one
     * missing. The action bar and the final text view are only checked; the other seven go into
     * the binding.
     */
    override fun createBinding(): CloudShareBinding {
        val view = layoutInflater.inflate(2131558455, null, false)
        var id = com.appsflyer.R.id.action_bar
        if ((ViewBindings.findChildViewById<LinearLayout>(view, com.appsflyer.R.id.action_bar)) != null) {
            id = 2131362304
            val backButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362304)
            if (backButton != null) {
                id = 2131363377
                val copyLinkButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131363377)
                if (copyLinkButton != null) {
                    id = 2131363381
                    val copyUrlButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131363381)
                    if (copyUrlButton != null) {
                        id = 2131363477
                        val firstLabel = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363477)
                        if (firstLabel != null) {
                            id = 2131363478
                            val urlText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363478)
                            if (urlText != null) {
                                id = 2131363479
                                val secondLabel = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363479)
                                if (secondLabel != null) {
                                    id = 2131363480
                                    val linkText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363480)
                                    if (linkText != null) {
                                        id = 2131363481
                                        if ((ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363481)) != null) {
                                            return CloudShareBinding(
                                                view as LinearLayout, backButton, copyLinkButton, copyUrlButton,
                                                firstLabel, urlText, secondLabel, linkText
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        (binding as CloudShareBinding).backButton.setOnClickListener(this)
        (binding as CloudShareBinding).copyUrlButton.setOnClickListener(this)
        (binding as CloudShareBinding).copyLinkButton.setOnClickListener(this)

        (binding as CloudShareBinding).firstLabel.text = "1\u3001" + getText(R.string.cloud_share_label_1) + ":"
        (binding as CloudShareBinding).secondLabel.text = "2\u3001" + getText(R.string.cloud_share_label_2) + ":"
        (binding as CloudShareBinding).urlText.text = "https://www.127.0.0.1"

        val intent = intent
        // The class-typed overload exists only from API 33. Older releases use the deprecated
        // form, and the safe cast yields null when the extra is missing or has another type.
        val record = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("CLOUD_FILE_ENTITY_TAG", UsageRecord::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("CLOUD_FILE_ENTITY_TAG") as? UsageRecord
        }
        // With no record the view model is never asked, so shareLink may never fill linkText.
        if (record != null) {
            (viewModel as ShareViewModel).apply {
                loadRecord(record)
            }
        }
    }

    /**
     * Null links are ignored, so a null emission leaves the last shown link in place.
     */
    override fun observeToast() {
        super.observeToast()
        (viewModel as ShareViewModel).shareLink.observe(this, ForwardingObserver(2) { link ->
            val s = link as String?
            if (s != null) {
                (binding as CloudShareBinding).linkText.text = s
            }
        })
    }

    override fun onClick(v: View?) {
        // Fast repeat taps are dropped before the copy branches run.
        if (ClickThrottle.isFastClick()) return
        when (v?.id) {
            R.id.back_button -> finish()
            R.id.copy_url_button -> {
                // Copies whatever urlText currently shows, which initView set to the fixed
                // address.
                val clipText = (binding as CloudShareBinding).urlText.text
                val clipboard = com.blankj.utilcode.util.Utils.getApp()
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(
                    com.blankj.utilcode.util.AppUtils.getAppPackageName(), /* text */clipText
                )
                // Replaces the current primary clip with the new one.
                clipboard.setPrimaryClip(clip)
            }

            R.id.copy_link_button -> {
                // Copies linkText as it stands; before shareLink has emitted, that is whatever
                // text the layout gave it.
                val clipText = (binding as CloudShareBinding).linkText.text
                val clipboard = com.blankj.utilcode.util.Utils.getApp()
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(
                    com.blankj.utilcode.util.AppUtils.getAppPackageName(),   /* text */clipText
                )
                clipboard.setPrimaryClip(clip)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
