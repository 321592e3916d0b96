/*
 * Shows a one-button bottom sheet as a one-time launch tip and decides whether it is due.
 * showIfNeeded reads a persisted flag from MMKV, creating the shared store on first use. It offers
 * a dialog only when the flag is unset and the app is not the default viewer, and inside the
 * PeriodicTicker.runIfDue block it records the flag and builds the dialog. The button's clicks go
 * to a ClickOpenHandler built with this dialog.
 */
package app.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton
import com.tencent.mmkv.MMKV
import app.base2.BindingBottomSheet
import app.common2.AppLifecycleTracker
import app.common2.KeyValueStore
import app.databinding.ButtonBarBinding
import app.event.PeriodicTicker
import app.handlers2.ClickOpenHandler
import app.storage.MmkvInitializer
import androidx.viewbinding.ViewBindings

class LaunchTipDialog : BindingBottomSheet<ButtonBarBinding>(null) {
    @JvmField
    var shown = false

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): ButtonBarBinding {
        val view = inflater.inflate(2131558752, container, false)
        if (attachToParent) {
            container!!.addView(view)
        }
        // The single button is required; without it inflation fails with the button's resource
        // name in the message.
        val button = ViewBindings.findChildViewById<View>(view, 2131362327) as MaterialButton?
        if (button == null) {
            val resourceName = view.resources.getResourceName(2131362327)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return ButtonBarBinding(view as LinearLayout, button)
    }

    override fun initViews(view: View) {
        if (binding == null) return
        with(binding!!) {
            val helper = ClickOpenHandler(this@LaunchTipDialog, 1)
            btnAction.setOnClickListener(helper)
        }
    }

    class LaunchTipHelper {
        companion object {

            /**
             * 启动提示尚未显示过时创建对话框并记录为已显示，不需要显示时返回null
             */
            fun showIfNeeded(activity: Activity): LaunchTipDialog? {
                // Defaults to false, so a missing store or any error while reading treats the tip
                // as not yet shown.
                var shown = false
                if (!TextUtils.isEmpty("LAUNCH_TIP_IS_SHOW")) {
                    try {
                        // The null check is repeated inside the lock on MmkvInitializer's class so
                        // that concurrent callers do not both create the store, and MMKV is
                        // initialized before defaultMMKV is requested.
                        if (KeyValueStore.mmkv == null) {
                            synchronized(MmkvInitializer::class.java) {
                                if (KeyValueStore.mmkv == null) {
                                    MmkvInitializer.ensureInitialized()
                                    KeyValueStore.mmkv = MMKV.defaultMMKV()
                                }
                            }
                        }
                        val store = KeyValueStore.mmkv
                        if (store != null) {
                            shown = store.decodeBool("LAUNCH_TIP_IS_SHOW", false)
                        }
                    } catch (ignore: Throwable) {
                    }
                }
                if (!shown) {
                    if (!AppLifecycleTracker.isViewerDefaultApp(activity)) {
                        var item: LaunchTipDialog? = null
                        // The flag is written and the dialog created only when this block runs;
                        // item stays null unless the block has run by the time runIfDue returns,
                        // and the caller then gets null.
                        PeriodicTicker.runIfDue {
                            if (!TextUtils.isEmpty("LAUNCH_TIP_IS_SHOW")) try {
                                if (KeyValueStore.mmkv == null) {
                                    synchronized(MmkvInitializer::class.java) {
                                        if (KeyValueStore.mmkv == null) {
                                            MmkvInitializer.ensureInitialized()
                                            KeyValueStore.mmkv = MMKV.defaultMMKV()
                                        }
                                    }
                                }
                                val store = KeyValueStore.mmkv
                                if (store != null) {
                                    // Written before the dialog is shown, so later calls that read
                                    // the flag return null even if this dialog is never displayed.
                                    store.encode("LAUNCH_TIP_IS_SHOW", true)
                                }
                            } catch (ignore: Throwable) {
                            }
                            item = LaunchTipDialog()
                        }
                        return item
                    }
                }
                return null
            }
        }
    }

}
