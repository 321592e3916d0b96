/*
 * Splash screen that records launch analytics, the first start time and a boot counter. It then
 * starts splashLaunchCoroutine on every create and every new intent. handleLaunchIntent sorts out
 * the launch source and updates the boot count before that coroutine is launched. The static
 * splashShowing flag is true from attachBaseContext until finish or onDestroy.
 */
package com.selravex.allpdf.view.ui

import app.activity.BaseActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.selravex.allpdf.view.ui.widget.AllLovePDFQuickEntranceWidget
import com.tencent.mmkv.MMKV
import app.common2.Analytics
import app.common2.KeyValueStore
import app.databinding.ConstraintImageTextBinding
import kotlinx.coroutines.launch
import android.support.v4.media.MediaUtils
import app.base.CounterViewModel
import app.storage.MmkvInitializer
import androidx.viewbinding.ViewBindings

class AllLovePDFReaderSplashActivity : BaseActivity<CounterViewModel, ConstraintImageTextBinding>() {

    override fun createBinding(): ConstraintImageTextBinding {
        // id follows the view being checked, so the thrown message names the first missing child.
        // Example: if the icon is present but the second image is missing, id stays at 2131362860.
        val view = layoutInflater.inflate(2131558444, null, false)
        var id = 2131362743
        val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362743) as AppCompatImageView?
        if (icon != null) {
            id = 2131362860
            // This second image view is only checked for presence and is not passed to the
            // binding.
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362860) as AppCompatImageView? != null) {
                id = 2131363474
                val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363474) as AppCompatTextView?
                if (titleText != null) {
                    id = 2131363475
                    val subtitleText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363475) as AppCompatTextView?
                    if (subtitleText != null) {
                        return ConstraintImageTextBinding(view as ConstraintLayout, icon, subtitleText, titleText)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewReady() {
        // A failed lookup counts as absent, so the time is written again. Otherwise only the first
        // launch's time is kept.
        val hasStartTime = if (!TextUtils.isEmpty(KEY_APP_START_TIME)) {
            try {
                KeyValueStore.getInstance()?.containsKey(KEY_APP_START_TIME) ?: false
            } catch (e: Throwable) {
                false
            }
        } else {
            false
        }
        if (!hasStartTime) {
            KeyValueStore.putLong(System.currentTimeMillis(), KEY_APP_START_TIME)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val binding = binding
        // Each view animates its alpha to 1 over 350 ms after a 200 ms delay. A view that is
        // already opaque shows no change.
        binding.iconImage.fadeInView()
        binding.titleText.fadeInView()
        binding.subText.fadeInView()
    }

    override fun attachBaseContext(newBase: Context?) {
        // Set before super so the flag is already true while the activity is created.
        splashShowing = true
        super.attachBaseContext(newBase)
    }

    override fun finish() {
        super.finish()
        // Cleared in both finish and onDestroy, so the flag resets whether the activity ends
        // itself or is destroyed.
        splashShowing = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the coroutine launch, so launch events and the boot count are recorded
        // first.
        handleLaunchIntent(intent)

        lifecycleScope.launch { splashLaunchCoroutine() }
    }

    override fun onDestroy() {
        super.onDestroy()
        splashShowing = false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent is needed because handleLaunchIntent checks getIntent() for the launcher case.
        // Without it, the old intent would be tested.
        setIntent(intent)
        handleLaunchIntent(intent)

        lifecycleScope.launch { splashLaunchCoroutine() }
    }

    override fun onResume() {
        super.onResume()
        val window = window
        // Reapplied on each resume. A color of 0 makes the navigation bar transparent.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        window.navigationBarColor = 0
        actionBar?.hide()
    }

    /**
     * Back presses are ignored while the splash is showing.
     */
    override fun onBackPressed() {
    }

    private fun handleLaunchIntent(intent: Intent?) {
        val pushValue = intent?.getStringExtra("from")
        if (!pushValue.isNullOrEmpty()) {
            // Maps the "from" extra to the first matching notification type, or 0 if none matches.
            // Only a match sends the per-type event, but the notify launch event is sent for any
            // non-empty extra.
            val pushType = MediaUtils._values().firstOrNull {
                MediaUtils.notificationTypeName(it) == pushValue
            } ?: 0
            val pushKey = if (pushType != 0) MediaUtils.eventName(pushType) else null
            if (pushKey != null) {
                Analytics.sendEvent("qles", pushKey)
            }
            Analytics.sendEvent("launch_app", "notify")
        } else {
            val currentIntent = getIntent()
            // Uses getIntent() here and the parameter below. Both are the same intent in onCreate
            // and, after setIntent, in onNewIntent.
            if (currentIntent != null && currentIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && currentIntent.action == Intent.ACTION_MAIN) {
                Analytics.sendEvent("launch_app", "desktop")
            } else if (intent != null) {
                // A widget action takes precedence over a data URI. An intent with neither sends
                // no launch event.
                val type = when {
                    AllLovePDFQuickEntranceWidget.WidgetIntentHelper.isWidgetAction(intent) -> {
                        "widget"
                    }

                    intent.data != null -> {
                        "default"
                    }

                    else -> ""
                }
                if (type.isNotEmpty()) {
                    Analytics.sendEvent("launch_app", type)
                }
            }
        }
        // A missing flag, a false flag or an MMKV error leaves routeEnded false and the count
        // untouched.
        var routeEnded = false
        if (!TextUtils.isEmpty(KEY_MAIN_ROUTE_END)) {
            try {
                if (KeyValueStore.mmkv == null) {
                    synchronized(MmkvInitializer::class.java) {
                        if (KeyValueStore.mmkv == null) {
                            MmkvInitializer.initialize()
                            KeyValueStore.mmkv = MMKV.defaultMMKV()
                        }
                    }
                }
                val mmkv = KeyValueStore.mmkv
                if (mmkv != null) {
                    routeEnded = mmkv.decodeBool(KEY_MAIN_ROUTE_END, false)
                }
            } catch (e: Throwable) {
            }
        }
        if (routeEnded) {
            // The count defaults to 1, so the first increment stores 2. It grows on every create
            // or new intent while the flag is true.
            KeyValueStore.putInt(KeyValueStore.getInt("key_boot_count", 1) + 1, "key_boot_count")
        }
    }

    companion object {
        private const val KEY_APP_START_TIME = "key_app_start_time"
        private const val KEY_MAIN_ROUTE_END = "key_main_route_end"

        @JvmField
        var splashShowing = false

        @JvmStatic
        fun View.fadeInView() {
            animate().alpha(1.0f).setDuration(350L).setStartDelay(200L).start()
        }
    }
}
