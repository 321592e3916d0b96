/*
 * A bottom sheet suggesting the app's quick-entrance home-screen widget, with one tutorial button
 * whose clicks go to a ClickActionHandler built from this sheet and the code 2.
 * WidgetTipLauncher.show decides whether to offer it: it reads a stored flag through MMKV, checks
 * with AppWidgetManager that no instance of the widget is placed, and lets PeriodicTicker decide
 * whether the moment is due. When the ticker runs the block, the flag is stored as true before the
 * dialog is built, so later calls that read it return null. Showing the returned dialog is left to
 * the caller.
 */
package app.dialog

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.base2.BindingBottomSheet
import app.common2.KeyValueStore
import app.databinding.LinearButtonBinding
import app.event.PeriodicTicker
import app.handlers2.ClickActionHandler
import app.storage.MmkvInitializer
import com.selravex.allpdf.view.ui.widget.AllLovePDFQuickEntranceWidget
import com.google.android.material.button.MaterialButton
import com.tencent.mmkv.MMKV

class WidgetTipDialog : BindingBottomSheet<LinearButtonBinding>() {
    @JvmField
    var shown = false

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LinearButtonBinding {
        // This inflater honours attachToParent, so parent must then be non-null.
        val view = inflater.inflate(2131558765, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        // The tutorial button is the only required child.
        val button = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362357) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362357))
        return LinearButtonBinding(view as LinearLayout, button)
    }

    override fun initViews(view: View) {
        binding!!.tutorialButton.setOnClickListener(ClickActionHandler(this, 2))
    }

    object WidgetTipLauncher {
        // Null unless the tip was never shown, no quick-entrance widget is placed and the ticker runs the block.
        fun show(context: Context): WidgetTipDialog? {
            // The store is created lazily under a lock on MmkvInitializer, so concurrent callers
            // initialise it once. A read failure counts as "not shown", so the tip may be offered
            // again.
            val tipShown = if (!TextUtils.isEmpty("HAS_SHOW_WIDGET_TIP_KEY")) {
                try {
                    if (KeyValueStore.mmkv == null) {
                        synchronized(MmkvInitializer::class.java) {
                            if (KeyValueStore.mmkv == null) {
                                MmkvInitializer.init()
                                KeyValueStore.mmkv = MMKV.defaultMMKV()
                            }
                        }
                    }
                    KeyValueStore.mmkv?.decodeBool("HAS_SHOW_WIDGET_TIP_KEY", false) ?: false
                } catch (e: Throwable) {
                    false
                }
            } else {
                false
            }
            // getAppWidgetIds returns the ids bound to that provider, so an empty array means the
            // user has not placed the widget.
            if (!tipShown && AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, AllLovePDFQuickEntranceWidget::class.java)).isEmpty()) {
                // This is set only inside the ticker block; the return below reads whatever it
                // holds at that moment.
                var dialog: WidgetTipDialog? = null
                PeriodicTicker.runIfDue {
                    if (!TextUtils.isEmpty("HAS_SHOW_WIDGET_TIP_KEY")) {
                        try {
                            if (KeyValueStore.mmkv == null) {
                                synchronized(MmkvInitializer::class.java) {
                                    if (KeyValueStore.mmkv == null) {
                                        MmkvInitializer.init()
                                        KeyValueStore.mmkv = MMKV.defaultMMKV()
                                    }
                                }
                            }
                            // Writing the flag before creating the dialog keeps later calls from
                            // offering the tip again; a write failure is swallowed and the dialog
                            // is still created.
                            KeyValueStore.mmkv?.encode("HAS_SHOW_WIDGET_TIP_KEY", true)
                        } catch (e: Throwable) {
                        }
                    }
                    dialog = WidgetTipDialog()
                }
                return dialog
            }
            return null
        }
    }
}
