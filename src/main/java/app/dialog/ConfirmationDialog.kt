/*
 * Shows a full-screen dialog that cannot be cancelled. Its title is two strings joined together,
 * with the second one coloured. Clicks on the action button and the title go to the host activity
 * as positive and neutral results. inflateBinding builds the view tree and fails fast on a missing
 * child, then initViews wires the result. After a click the dialog closes itself, except for the
 * action button, which leaves closing to the host or to dismissIfShowing.
 */
package app.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base2.BindingDialogFragment
import app.base2.ActionListener
import app.common2.PermissionChecks
import app.databinding.DetailBinding
import app.util.setSystemBarsStyle
import com.airbnb.lottie.LottieAnimationView
import com.selravex.allpdf.R
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch

/**
 * Reports its clicks to the host activity through ActionListener; back and outside touches cannot
 * close it.
 */
class ConfirmationDialog : BindingDialogFragment<DetailBinding>(), View.OnClickListener {
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DetailBinding {
        // Inflating with attach false and adding the view by hand keeps the returned root the
        // inflated view. If attachToParent is true and parent is null, the !! throws.
        val view = inflater.inflate(2131558757, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        // every required child must exist, otherwise the first missing id is reported
        var id = 2131362793
        // A failed lookup leaves only this run block through return@run, so control falls to the
        // throw below while id still holds the failing id. If every lookup succeeds, the function
        // returns from inside the block.
        run {
            ViewBindings.findChildViewById<LottieAnimationView>(view, id) ?: return@run
            id = R.id.titleText
            val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.actionButton
            val actionButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131363457
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363482
            val messageText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363517
            val upperView = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = 2131363518
            val lowerView = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            return DetailBinding(view as ConstraintLayout, titleText, actionButton, messageText, upperView, lowerView)
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getThemeRes(): Int = R.style.CommonDarkFullScreenDialogTheme

    override fun shouldUseFullscreen(): Boolean = true

    /**
     * Passes the fullscreen flag to setSystemBarsStyle with light set to true. Nothing happens
     * while the dialog or its window is null.
     */
    override fun setWindowFlags(fullscreen: Boolean) {
        dialog?.window?.run {
            setSystemBarsStyle(this, fullscreen = fullscreen, light = true)
        }
    }

    override fun initViews(view: View) {
        isCancelable = false
        // With no context, the title and the click listeners are left unset.
        context?.let { context ->
            binding?.run {
                // The trailing space stays outside the coloured span, so only the appended feature
                // text gets the colour. SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the span
                // start join it, but not text added after its end.
                val title = "${getString(R.string.starting_gift_header)} "
                val builder = SpannableStringBuilder(title).apply {
                    val span = ForegroundColorSpan(ContextCompat.getColor(context, R.color.secondary_normal))
                    append(getString(R.string.starting_gift_feature), span, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                infoTitle.text = builder
                infoSubmit.setOnClickListener(this@ConfirmationDialog)
                infoKey.setOnClickListener(this@ConfirmationDialog)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.actionButton -> {
                // A host without ActionListener gets no callback; a title click still dismisses.
                if (activity is ActionListener) {
                    (activity as ActionListener).onAction(this@ConfirmationDialog, DialogInterface.BUTTON_POSITIVE)
                }
            }
            R.id.titleText -> {
                if (activity is ActionListener) {
                    (activity as ActionListener).onAction(this@ConfirmationDialog, DialogInterface.BUTTON_NEUTRAL)
                }
            }
            else -> {
            }
        }
        // Launched in the fragment's lifecycle scope, so the dismiss is skipped once that scope
        // has been cancelled.
        lifecycleScope.launch {
            if (v?.id != R.id.actionButton) {
                dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        dialog?.run {
            val window = getWindow()
            window?.run {
                // OR-ing keeps the flags already set on the decor view and adds hidden navigation
                // with sticky immersion. Because this runs on every resume, the flags come back
                // whenever the dialog resumes.
                decorView.systemUiVisibility = decorView.systemUiVisibility or (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                navigationBarColor = Color.TRANSPARENT
            }
        }
    }

    companion object {
        /**
         * Uses the given instance or, if that is null, the fragment tagged with the class's simple
         * name. Returns true only when an instance exists and storage permission is held. With no
         * tagged fragment it returns false, and a found dialog without permission stays shown and
         * also gives false.
         */
        fun dismissIfShowing(activity: AppCompatActivity, test: ConfirmationDialog?): Boolean {
            var dialog = test
            if (dialog == null) {
                dialog = activity.supportFragmentManager.findFragmentByTag(ConfirmationDialog::class.simpleName) as? ConfirmationDialog
            }

            if (dialog != null && PermissionChecks.hasStoragePermission(activity)) {
                dialog.dismiss()
                return true
            }
            return false
        }
    }
}
