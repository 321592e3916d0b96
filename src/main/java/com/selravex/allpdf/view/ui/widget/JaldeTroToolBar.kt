/*
 * Inflates a confirm-style bar into itself, requires seven child views by id, and wraps six of
 * them in a ConfirmButtonGroupBinding. Four clicks are routed through ViewClickBinder to dismiss,
 * skip, cancel and retry callbacks, each built with this toolbar. A no-op listener on the inner
 * root consumes other taps. Callers then show the bar and set which buttons are enabled through
 * setButtonsEnabled.
 */
package com.selravex.allpdf.view.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import com.google.android.material.button.MaterialButton
import app.databinding.ConfirmButtonGroupBinding
import app.files.ViewClickBinder
import app.jaldetro.OverlayListener
import app.jaldetro.ToolBarCancelCallback
import app.jaldetro.ToolBarDismissCallback
import app.jaldetro.ToolBarRetryCallback
import app.jaldetro.ToolBarSkipCallback
import androidx.viewbinding.ViewBindings

open class JaldeTroToolBar(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {
    /**
     * Assigned once in init; setButtonsEnabled changes visibility and enabled state only through
     * it.
     */
    val binding: ConfirmButtonGroupBinding
    /**
     * Null until a caller assigns it.
     */
    var toolbarHandle: OverlayListener? = null
    init {
        // Not attached during inflation; addView makes it the only child, and the later cast needs
        // its root to be a ConstraintLayout.
        val inflate: View =
            LayoutInflater.from(context).inflate(2131558966, this, false)
        addView(inflate)
        val ivInput = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131362310)
            ?: missingView(inflate, 2131362310)
        val btnConfirm = ViewBindings.findChildViewById<MaterialButton>(inflate, 2131362338)
            ?: missingView(inflate, 2131362338)
        val clRoot = ViewBindings.findChildViewById<ConstraintLayout>(inflate, 2131362389)
            ?: missingView(inflate, 2131362389)
        val groupContent = ViewBindings.findChildViewById<Group>(inflate, 2131362566)
            ?: missingView(inflate, 2131362566)
        // Only checked for presence; the guideline reference is not kept in the binding.
        ViewBindings.findChildViewById<Guideline>(inflate, 2131362572)
            ?: missingView(inflate, 2131362572)
        val ivLeft = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131362745)
            ?: missingView(inflate, 2131362745)
        val ivRight = ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131362747)
            ?: missingView(inflate, 2131362747)
        // Argument order must match the binding's constructor; ivInput, btnConfirm, ivLeft and
        // ivRight are the views given click handlers below.
        binding = ConfirmButtonGroupBinding(
            inflate as ConstraintLayout, ivInput, btnConfirm, clRoot, groupContent, ivLeft, ivRight
        )
        // Each callback holds this toolbar, and clicks pass through ViewClickBinder rather than a
        // plain setOnClickListener.
        ViewClickBinder.bindClick(ivInput, ToolBarDismissCallback(this))
        ViewClickBinder.bindClick(ivLeft, ToolBarSkipCallback(this))
        ViewClickBinder.bindClick(ivRight, ToolBarCancelCallback(this))
        ViewClickBinder.bindClick(btnConfirm, ToolBarRetryCallback(this))
        // Taps on the bar stop here instead of reaching the page below.
        clRoot.setOnClickListener { }
    }

    /**
     * Returns Nothing, so a failed lookup throws here with the resource name of the missing id,
     * and each ?: result stays non-null.
     */
    private fun missingView(view: View, id: Int): Nothing {
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Parameter names do not match the views: the first enables the right icon (previewImage), the
     * second the left icon (ivInfo), the third confirmMatButton. The toolbar and content group are
     * always made visible first.
     */
    fun setButtonsEnabled(textStartEnabled: Boolean, bothEnabled: Boolean, rightEnabled: Boolean) {
        this.visibility = VISIBLE
        binding.group.visibility = VISIBLE
        binding.previewImage.isEnabled = textStartEnabled
        binding.ivInfo.isEnabled = bothEnabled
        binding.confirmMatButton.isEnabled = rightEnabled
    }
    companion object {
        val DEFAULT_STATE = 0
    }
}
