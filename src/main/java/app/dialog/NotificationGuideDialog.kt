/*
 * Shows a full-screen guide dialog. On every view setup it writes true under a notification key in
 * the shared MMKV store, and it reports each dismissal to a DismissListener. The listener comes
 * from the host context in onAttach, or is assigned to the public field directly. notifyOnDismiss
 * records which control closed the dialog: the image sets it to true and the button bound through
 * ViewClickBinder sets it to false. onDismiss then passes that value as fromYes. A third button is
 * given to ActionClickListener with the code 1.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base2.BindingDialogFragment
import app.common2.KeyValueStore
import app.databinding.ButtonPanelBinding
import app.files.ViewClickBinder
import app.storage.MmkvInitializer
import app.ui.list.ActionClickListener
import com.google.android.material.button.MaterialButton
import com.tencent.mmkv.MMKV

class NotificationGuideDialog : BindingDialogFragment<ButtonPanelBinding>() {
    companion object {
        const val INITIAL_VALUE = 0;
    }

    /**
     * Stays null when the host does not implement DismissListener and nobody assigns it. In that
     * case dismissals reach no one.
     */
    @JvmField
    var listener: DismissListener? = null

    /**
     * A dismissal that skipped both click handlers below reports the last value set, which is true
     * by default.
     */
    @JvmField
    var notifyOnDismiss = true

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ButtonPanelBinding {
        // Only the icon and the two buttons go into the binding. The other ids are still looked
        // up, so a layout that lacks them fails here with that resource's name.
        val view = inflater.inflate(2131558756, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        // every required child must exist, otherwise the first missing id is reported
        var id = 2131362294
        run {
            val iconView = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362336
            val firstButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131362337
            val secondButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131362390
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131362717
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131362830
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131362852
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131362853
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131362854
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131362855
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131362857
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131363427
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            return ButtonPanelBinding(view as ConstraintLayout, iconView, firstButton, secondButton)
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DismissListener) {
            listener = context
        }
    }

    override fun initViews(view: View) {
        if (!TextUtils.isEmpty("OPEN_NOTIFICATION_TAG_1")) {
            // Any failure while creating or writing the store is swallowed, so the click wiring
            // below still runs.
            try {
                // the shared store is created lazily on first use
                if (KeyValueStore.mmkv == null) {
                    // The null check is repeated inside the lock on MmkvInitializer's class, so
                    // two threads cannot both create the store. MMKV is initialised before
                    // defaultMMKV is requested.
                    synchronized(MmkvInitializer::class.java) {
                        if (KeyValueStore.mmkv == null) {
                            MmkvInitializer.ensureInitialized()
                            KeyValueStore.mmkv = MMKV.defaultMMKV()
                        }
                    }
                }
                KeyValueStore.mmkv?.encode("OPEN_NOTIFICATION_TAG_1", true)
            } catch (e: Throwable) {
            }
        }

        binding?.run {
            image.setOnClickListener {
                // dismissAllowingStateLoss closes the dialog even after its state has been saved,
                // without throwing.
                notifyOnDismiss = true
                this@NotificationGuideDialog.dismissAllowingStateLoss()
            }
        }


        binding?.run {
            matFullButton.setOnClickListener(ActionClickListener(this@NotificationGuideDialog, 1))
        }

        binding?.run {
            ViewClickBinder.bindClick(matButton) {
                notifyOnDismiss = false
                this@NotificationGuideDialog.dismissAllowingStateLoss()
            }
        }

    }

    override fun shouldUseFullscreen(): Boolean = true


    override fun onStart() {
        super.onStart()
        //give a full-screen
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Called for every dismissal, after the fragment's own handling, with the last
        // notifyOnDismiss value.
        listener?.onDismissed(notifyOnDismiss)
    }

    interface DismissListener {
        fun onDismissed(fromYes: Boolean)
    }
}
