/*
 * Shows the stored third-party account and lets the user remove it from the app. BaseActivity
 * drives the hooks: createBinding builds and checks the layout, initView sends both buttons to
 * onClick, and onViewReady fills in the account name or closes the screen. Removal goes through a
 * connectivity check, then a confirmation dialog, then ApiClient.getToken with a LogoutFunction
 * wrapping an AccountRemoveResultHandler that is given this activity.
 */
package com.selravex.allpdf.view.ui.login

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings

import com.blankj.utilcode.util.ToastUtils
import com.selravex.allpdf.R
import com.google.android.material.button.MaterialButton

import app.activity.BaseActivity
import app.base.CounterViewModel
import app.base2.ActionListener
import app.common2.ApiClient
import app.common2.LogoutFunction
import app.databinding.ItemIconBinding
import app.dialog.ConfirmDialog
import app.login.AccountRemoveResultHandler
import app.login.GoogleSignInHelper
import app.login.LoginSessionManager
import app.util.ClickThrottle

class AllLovePDFAccountRemoveActivity : BaseActivity<CounterViewModel, ItemIconBinding>(), View.OnClickListener {
    val googleSignInHelper = GoogleSignInHelper(this)

    /**
     * Inflates the layout without a parent and looks up each required child by ID in a fixed
     * order, falling through to the throw as soon as one lookup returns null. Only the icon,
     * button and label go into the binding; the other two lookups only prove that those views
     * exist.
     */
    override fun createBinding(): ItemIconBinding {
        val view = layoutInflater.inflate(2131558436, null, false)
        // Holds the ID being looked up at each step, so the exception names the first missing
        // view; if the icon is found but the button is not, it still holds the button's ID when
        // the chain breaks.
        var missingId = 2131362304
        val iconView = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362304)
        if (iconView != null) {
            missingId = 2131362341
            val actionButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131362341)
            if (actionButton != null) {
                missingId = 2131362850
                if ((ViewBindings.findChildViewById<LinearLayout>(view, 2131362850)) != null) {
                    missingId = 2131363370
                    val labelText = ViewBindings.findChildViewById<TextView>(view, 2131363370)
                    if (labelText != null) {
                        missingId = 2131363488
                        if ((ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363488)) != null) {
                            // The root is cast to LinearLayout here, so a layout with another root
                            // type fails with a ClassCastException rather than the message below.
                            return ItemIconBinding(view as LinearLayout, iconView, actionButton, labelText)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onViewReady() {
        val loginAccount = LoginSessionManager.getThirdPartyLogin()
        // With no stored third-party login, the screen closes instead of showing an empty name.
        if (loginAccount != null) {
            (binding as ItemIconBinding).textView.text = loginAccount.getDisplayName()
        } else {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        with(binding as ItemIconBinding) {
            materialButton.setOnClickListener(this@AllLovePDFAccountRemoveActivity)
            imageButton.setOnClickListener(this@AllLovePDFAccountRemoveActivity)
        }
    }

    override fun onClick(v: View) {
        // A click that ClickThrottle reports as throttled is ignored before either branch runs.
        if (ClickThrottle.isThrottled()) return

        with(binding as ItemIconBinding) {
            if (v == imageButton) {
                finish()

            } else if (v == materialButton) {
                // Starts false, so any failure while reading the network state, such as a failed
                // cast, counts as offline and ends in the network-error toast.
                var connected = false
                try {
                    val connectivityManager =
                        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetworkInfo = connectivityManager.activeNetworkInfo
                    // A null active network means no connection; otherwise the network must also
                    // report itself available.
                    connected = activeNetworkInfo != null && activeNetworkInfo.isAvailable
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

                if (connected) {
                    ConfirmDialog(
                        getString(R.string.are_you_want_to_remove),
                        getString(R.string.this_will_remove_from_the_app), object :
                            ActionListener {
                            override fun onAction(dialog: DialogFragment, action: Int) {
                                // Only the positive button acts; any other action ID goes straight
                                // to dismissing.
                                when (action) {
                                    R.id.positiveButton -> {
                                        // Nothing in this method turns loading off again after the
                                        // request is handed to ApiClient.
                                        toggleLoading(true)
                                        ApiClient.getToken(
                                            LogoutFunction(
                                                AccountRemoveResultHandler(
                                                    this@AllLovePDFAccountRemoveActivity
                                                )
                                            )
                                        )
                                    }
                                }

                                // Runs for every action, so the dialog closes after a confirm as
                                // well as a cancel.
                                dialog.dismiss()
                            }

                            override fun onDismissed(dialog: DialogFragment) {

                            }
                        },
                        negativeText = getString(R.string.cancel),
                        textColor = ResourcesCompat.getColor(resources, R.color.me_sub_text_1, theme)
                    ).showIfNotShowing(supportFragmentManager)
                } else {
                    ToastUtils.showShort(getString(R.string.network_error))
                }
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
