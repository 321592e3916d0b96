/*
 * Base activity that lets content draw under the status bar, pads the binding root by the status
 * bar height, applies a chosen locale to the base context and shows or hides a shared fullscreen
 * loading dialog. inflateRoot sets the window flags and icon style, pads the root once it is
 * attached, and then gives the status bar a colour from a resource. The padding height comes from
 * SystemBars' cache or from the activity's root window insets. onAttachedToWindow tries once to
 * fill that cache, guarded by SystemBars.lookupPending. onPause hides the soft keyboard for the
 * focused view.
 */
package app.activity

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnAttach
import androidx.core.view.updatePadding
import androidx.viewbinding.ViewBinding
import app.base.CounterViewModel
import app.common2.LocaleUtils
import app.dialog.FullscreenLoadingDialog
import app.systembar.SystemBars
import app.util.dpToPx

abstract class BaseActivity<VM : CounterViewModel, VB : ViewBinding> :
    app.base.BaseActivity<VM, VB>() {

    override fun inflateRoot(): View {
        val root = super.inflateRoot()
        // Dark theme is read from the night bits of uiMode; dark status bar icons are asked for
        // only in light theme so they stay readable.
        val isDarkTheme =
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        val rootBinding = binding.root
        @Suppress("DEPRECATION")
        window.decorView.apply {
            systemUiVisibility = if (!isDarkTheme) {
                systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }

        @Suppress("DEPRECATION")
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Layout stable and fullscreen let content extend under the status bar, which is why
            // the root gets top padding further down.
            decorView.systemUiVisibility =
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            statusBarColor = Color.TRANSPARENT;
        }

        if (rootBinding != null) {
            // Waits for attachment because root window insets from the decor view are only
            // available once the hierarchy is attached.
            rootBinding.doOnAttach {
                // Cached status bar height, resolved from the hosting activity's window insets when unknown
                var statusBarHeight = SystemBars.cachedStatusBarHeight
                // The lookup runs only while the cached height is not positive; a stored zero does
                // not stop later lookups.
                if (statusBarHeight <= 0) {
                    var context: Context? = rootBinding.context
                    var activity: Activity? = null
                    // Unwraps ContextWrapper layers until an Activity turns up; if the chain ends
                    // first, activity stays null and the fallback height is used.
                    while (context is ContextWrapper) {
                        if (context is Activity) {
                            activity = context
                            break
                        }
                        context = context.baseContext
                    }
                    var insetTop: Int? = null
                    if (activity != null) {
                        try {
                            val insets = ViewCompat.getRootWindowInsets(activity.window.decorView)
                            if (insets != null) {
                                insetTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                                // Stores the inset so later roots and onAttachedToWindow can skip
                                // the lookup.
                                SystemBars.cachedStatusBarHeight = insetTop
                            }
                        } catch (e: Exception) {
                            // A failed lookup leaves insetTop null, so the fallback below is used.
                            e.printStackTrace()
                        }
                    }
                    // Example: a 63 px status bar inset gives statusBarHeight 63, and the padding
                    // is dpToPx(0) plus 63.
                    statusBarHeight = insetTop ?: SystemBars.statusBarHeight()
                }
                rootBinding.updatePadding(top = rootBinding.context.dpToPx(0) + statusBarHeight)
            }
        }

        // This second window pass replaces the transparent colour set above with a resource
        // colour; as the later assignment, it is the one that stays.
        val color = ContextCompat.getColor(this, 2131100121)

        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            statusBarColor = color
        }

        return root
    }

    /**
     * Reuses any loading dialog already registered under its class simple name, so repeated show
     * calls don't stack dialogs; hiding with none found does nothing, and calls while finishing
     * are ignored.
     */
    fun toggleLoading(show: Boolean) {
        if (isFinishing) return

        val fragment =
            supportFragmentManager.findFragmentByTag(FullscreenLoadingDialog::class.simpleName)
        if (show) {
            ((fragment ?: FullscreenLoadingDialog()) as FullscreenLoadingDialog).showIfNotShowing(supportFragmentManager)
        } else if (fragment != null) {
            (fragment as FullscreenLoadingDialog).dismiss()
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // Builds a context whose configuration carries LocaleUtils.currentLocale(), so resources
        // resolve in that locale; a null locale or a null base passes through unchanged.
        val context = newBase?.let { base ->
            LocaleUtils.currentLocale()?.let {
                val config = Configuration(base.resources.configuration)
                config.setLocale(it)
                base.createConfigurationContext(config)
            } ?: base
        }
        super.attachBaseContext(context)
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // One-time status bar height lookup
        if (SystemBars.lookupPending) {
            // Cleared before the lookup, so it runs at most once while the flag stays false.
            SystemBars.lookupPending = false
            // Runs only when the cache holds no positive height: it reads the activity's root
            // insets and returns early on success, otherwise falls back to
            // SystemBars.statusBarHeight().
            if (SystemBars.cachedStatusBarHeight <= 0) {
                var context: Context? = this
                var activity: Activity? = null
                while (context is ContextWrapper) {
                    if (context is Activity) {
                        activity = context
                        break
                    }
                    context = context.baseContext
                }
                if (activity != null) {
                    try {
                        val insets = ViewCompat.getRootWindowInsets(activity.window.decorView)
                        if (insets != null) {
                            SystemBars.cachedStatusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                            return
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                SystemBars.statusBarHeight()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // HIDE_NOT_ALWAYS hides the keyboard for the focused window unless it was forced open.
        currentFocus?.let {
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }
}
