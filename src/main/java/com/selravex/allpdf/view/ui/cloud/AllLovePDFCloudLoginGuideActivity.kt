/*
 * Prompts the user to log in before using cloud storage. LoginGuideLauncher opens the screen with
 * a page-source tag, and onViewReady reports that tag to analytics along with a show event. The
 * login button closes this screen and opens the login activity; the back icon only closes it.
 */
package com.selravex.allpdf.view.ui.cloud

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import app.activity.BaseActivity
import app.base.CounterViewModel
import com.selravex.allpdf.R
import com.selravex.allpdf.view.ui.login.AllLovePDFLoginActivity
import com.google.android.material.button.MaterialButton
import app.common2.Analytics
import databinding.LoginGuideBinding
import app.util.ClickThrottle

class AllLovePDFCloudLoginGuideActivity : BaseActivity<CounterViewModel, LoginGuideBinding>(), View.OnClickListener {

    /**
     * The caller's source is stored under PAGE_SOURCE and read back in onViewReady.
     */
    object LoginGuideLauncher {
        @JvmStatic
        fun start(context: FragmentActivity, source: String) {
            val intent = Intent(context, AllLovePDFCloudLoginGuideActivity::class.java)
            intent.putExtra("PAGE_SOURCE", source)
            context.startActivity(intent)
        }
    }

    /**
     * Verifies five children in order and updates id, so the thrown exception names the first one
     * absent. The image view and the inner layout are checked but not kept in the binding.
     */
    override fun createBinding(): LoginGuideBinding {
        val view = layoutInflater.inflate(2131558430, null, false)
        var id = com.appsflyer.R.id.action_bar
        if ((ViewBindings.findChildViewById<LinearLayout>(view, com.appsflyer.R.id.action_bar)) != null) {
            id = 2131362291
            val button = ViewBindings.findChildViewById<MaterialButton>(view, 2131362291)
            if (button != null) {
                id = 2131362304
                val backIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362304)
                if (backIcon != null) {
                    id = 2131362726
                    if ((ViewBindings.findChildViewById<ImageView>(view, 2131362726)) != null) {
                        id = 2131362835
                        if ((ViewBindings.findChildViewById<LinearLayout>(view, 2131362835)) != null) {
                            return LoginGuideBinding(view as LinearLayout, button, backIcon)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewReady() {
        val source = intent.getStringExtra("PAGE_SOURCE")
        // source is null when the activity was started without that extra, and it is sent as is.
        Analytics.sendEvent("enter_cloud_page_source", source)
        Analytics.sendEvent("cloud_disk_show", null)
    }

    override fun initView(savedInstanceState: Bundle?) {
        (binding as LoginGuideBinding).backIcon.setOnClickListener(this)
        (binding as LoginGuideBinding).button.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Fast repeat taps are dropped before either branch runs.
        if (ClickThrottle.isFastClick()) return

        when (v?.id) {
            R.id.back_button -> finish()
            R.id.btn_go_login -> {
                // finish only schedules closing, so the analytics event and the login launch below
                // still run, and the guide does not remain behind the login screen.
                finish()
                Analytics.sendEvent("show_login_page", "synchronize")
                val intent = Intent(this, AllLovePDFLoginActivity::class.java)
                startActivity(intent)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
