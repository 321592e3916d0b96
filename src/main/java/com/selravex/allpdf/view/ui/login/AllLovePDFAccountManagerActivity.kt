/*
 * Shows the signed-in account's email with its plan icon and offers a button that opens the
 * account removal screen when the device is online. onViewReady reads the third-party login record
 * and closes the screen when there is none. A ThirdPartyLoginEvent posted on the event bus also
 * closes it.
 */
package com.selravex.allpdf.view.ui.login

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import app.activity.BaseActivity
import app.base.CounterViewModel
import com.blankj.utilcode.util.ToastUtils
import com.selravex.allpdf.R
import com.google.android.material.button.MaterialButton
import app.common2.Analytics
import app.databinding.ItemActionBinding
import app.event.ThirdPartyLoginEvent
import app.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import app.login.LoginSessionManager
import app.util.ClickThrottle

class AllLovePDFAccountManagerActivity : BaseActivity<CounterViewModel, ItemActionBinding>(),
    View.OnClickListener {

    override fun observeToast() {
        super.observeToast()
        // Any ThirdPartyLoginEvent posted while this screen is alive finishes it, delivered on the
        // main dispatcher.
        EventBus.get().observe<ThirdPartyLoginEvent>(
            this@AllLovePDFAccountManagerActivity,
            ThirdPartyLoginEvent::class.java.name,
            Dispatchers.Main.immediate
        ) {
            finish()
        }
    }

    /**
     * Inflates the layout and requires five children, then builds ItemActionBinding from the root
     * and three of them. The root must be a LinearLayout, and a missing child throws
     * NullPointerException naming its resource.
     */
    override fun createBinding(): ItemActionBinding {
        val view = layoutInflater.inflate(2131558435, null, false)
        // Each required child is looked up in turn; id holds the one reported if it is missing
        var id = 2131362304
        run {
            val iconView = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362341
            val actionButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131362850
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131363432
            val labelText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363488
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            return ItemActionBinding(view as LinearLayout, iconView, actionButton, labelText)
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The plan icon is drawn at the start of the email text; with no login record the screen
     * closes before any view is touched.
     */
    override fun onViewReady() {
        val userInfo = LoginSessionManager.getThirdPartyLogin()
        if (userInfo == null) {
            finish()
            return
        }
        binding.textView.text = userInfo.email()
        binding.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            userInfo.planIcon(),
            0,
            0,
            0
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.materialButton.setOnClickListener(this)
        binding.imageButton.setOnClickListener(this)
    }

    /**
     * Clicks are throttled first; imageButton closes the screen, and materialButton checks
     * connectivity before doing anything else.
     */
    override fun onClick(v: View) {
        if (ClickThrottle.isThrottled()) {
            return
        }

        when {
            v == binding.imageButton -> finish()

            v == binding.materialButton -> {
                // Any exception during the check counts as offline, and being offline shows the
                // network-error toast and sends no analytics.
                val networkAvailable = try {
                    val connectivityManager = getSystemService("connectivity") as ConnectivityManager
                    val activeNetworkInfo = connectivityManager.activeNetworkInfo
                    activeNetworkInfo != null && activeNetworkInfo.isAvailable
                } catch (e: Throwable) {
                    e.printStackTrace()
                    false
                }
                if (networkAvailable) {
                    // The logout_click event is sent whenever the device is online, even when no
                    // third-party login remains, in which case no screen opens.
                    Analytics.sendEventWithoutValue(Analytics.INSTANCE, "logout_click")
                    if (LoginSessionManager.hasThirdPartyLogin()) {
                        startActivity(
                            Intent(
                                this,
                                AllLovePDFAccountRemoveActivity::class.java
                            )
                        )
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.setting_exit_network_error))
                }


            }
        }

    }

}
