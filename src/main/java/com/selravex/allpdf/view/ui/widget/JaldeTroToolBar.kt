package com.selravex.allpdf.view.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import com.facebook.login.f_2
import com.google.android.material.button.MaterialButton
import app.databinding.ConfirmButtonGroupBinding
import app.files.ViewClickBinder
import jaldetro.ConfirmAction
import jaldetro.InputIconAction
import jaldetro.LeftIconAction
import app.jaldetro.OverlayListener
import jaldetro.RightIconAction
import views.ViewLookup

open class JaldeTroToolBar(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {
    val binding: ConfirmButtonGroupBinding
    var toolbarHandle: OverlayListener? = null
    init {
        // Inflated without attaching and then added, so the inflated root can be cast to
        // ConstraintLayout for the binding.
        val inflate: View =
            LayoutInflater.from(context).inflate(2131558966, this, false)
        addView(inflate)
        val ivInput = ViewLookup.findChild(2131362310, inflate) as AppCompatImageView?
            ?: missingView(inflate, 2131362310)
        val btnConfirm = ViewLookup.findChild(2131362338, inflate) as MaterialButton?
            ?: missingView(inflate, 2131362338)
        val clRoot = ViewLookup.findChild(2131362389, inflate) as ConstraintLayout?
            ?: missingView(inflate, 2131362389)
        val groupContent = ViewLookup.findChild(2131362566, inflate) as Group?
            ?: missingView(inflate, 2131362566)
        // Looked up only so that a missing guideline fails here; it is not part of the binding.
        ViewLookup.findChild(2131362572, inflate) as Guideline?
            ?: missingView(inflate, 2131362572)
        val ivLeft = ViewLookup.findChild(2131362745, inflate) as AppCompatImageView?
            ?: missingView(inflate, 2131362745)
        val ivRight = ViewLookup.findChild(2131362747, inflate) as AppCompatImageView?
            ?: missingView(inflate, 2131362747)
        binding = ConfirmButtonGroupBinding(
            inflate as ConstraintLayout, ivInput, btnConfirm, clRoot, groupContent, ivLeft, ivRight
        )
        ViewClickBinder.bindClick(ivInput, InputIconAction(this))
        ViewClickBinder.bindClick(ivLeft, LeftIconAction(this))
        ViewClickBinder.bindClick(ivRight, RightIconAction(this))
        ViewClickBinder.bindClick(btnConfirm, ConfirmAction(this))
        clRoot.setOnClickListener(f_2(this,4))
    }

    /**
     * Returns Nothing, so the elvis lookups give non-null views or throw naming the missing
     * resource.
     */
    private fun missingView(view: View, id: Int): Nothing {
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Parameter names do not match the views: the first enables endIcon, the second startIcon, the
     * third confirmButton. The toolbar and content group are always made visible first.
     */
    fun setButtonsEnabled(textStartEnabled: Boolean, bothEnabled: Boolean, rightEnabled: Boolean) {
        this.visibility = VISIBLE
        binding.contentGroup.visibility = VISIBLE
        binding.endIcon.isEnabled = textStartEnabled
        binding.startIcon.isEnabled = bothEnabled
        binding.confirmButton.isEnabled = rightEnabled
    }
    companion object {
        val DEFAULT_STATE = 0
    }
}
