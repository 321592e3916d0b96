/*
 * Inflates a layout into itself and finds each required child by id. It wraps those children in a
 * CheckableGridBinding and attaches click handlers to five image views: one goes straight to
 * ImageSelectCallback, and the other four go through an ImageSelectGuard around a close, delete,
 * back or save callback. After that, hideHandles, showHandles and resetHandles drive the bottom
 * bar and icon states. The animating flag is shared with the AnimationListener callbacks, which
 * fire only once this bar is set as the listener of an Animation.
 */
package com.selravex.allpdf.view.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import app.databinding.CheckableGridBinding
import app.event.ClickAction
import app.list.ColorAdapter
import app.jaldetro.ActionListener
import app.jaldetro.HandleBarDeleteCallback
import app.jaldetro.HandleBarCloseCallback
import app.jaldetro.HandleBarSaveCallback
import app.jaldetro.ImageSelectCallback
import app.jaldetro.ImageSelectGuard
import app.jaldetro.HandleBarBackCallback
import app.jaldetro.ToastFactory
import androidx.viewbinding.ViewBindings

class JaldeTroHandleBar(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0), Animation.AnimationListener {
    /**
     * Assigned once in init; every later method reaches the child views only through this binding.
     */
    val binding: CheckableGridBinding

    /**
     * Produced on first access by the ToastFactory built with this bar, and the same instance is
     * returned afterwards.
     */
    val toastUtils: ToastUtils by lazy(ToastFactory(this))

    /**
     * Set by showHandles and cleared by onAnimationEnd; while it is true, onAnimationStart forces
     * the bottom bar visible.
     */
    var animating = false
    var editState: ColorAdapter? = null
    var jaldeTroHandler: ActionListener? = null


    init {
        // Inflated without attaching and then added by hand, so the layout's root becomes this
        // bar's only child and can be cast to ConstraintLayout below.
        val inflate = LayoutInflater.from(context).inflate(2131558936, this, false)
        addView(inflate)
        // Every lookup is required: a missing id ends construction in missingView instead of
        // leaving a null in the binding.
        val ivW = ViewBindings.findChildViewById<CheckableImageView>(inflate, 2131362728)
            ?: missingView(inflate, 2131362728)
        val ivB = ViewBindings.findChildViewById<CheckableImageView>(inflate, 2131362729)
            ?: missingView(inflate, 2131362729)
        val ivF = ViewBindings.findChildViewById<CheckableImageView>(inflate, 2131362731)
            ?: missingView(inflate, 2131362731)
        val ivG = ViewBindings.findChildViewById<CheckableImageView>(inflate, 2131362737)
            ?: missingView(inflate, 2131362737)
        val fifth = ViewBindings.findChildViewById<CheckableImageView>(inflate, 2131362770)
            ?: missingView(inflate, 2131362770)
        val llPdfTextColor = ViewBindings.findChildViewById<LinearLayout>(inflate, 2131362836)
            ?: missingView(inflate, 2131362836)
        // Looked up only to check that it exists; the reference is not passed to the binding.
        ViewBindings.findChildViewById<LinearLayoutCompat>(inflate, 2131362837)
            ?: missingView(inflate, 2131362837)
        val rv = ViewBindings.findChildViewById<RecyclerView>(inflate, 2131363212)
            ?: missingView(inflate, 2131363212)
        val vw = ViewBindings.findChildViewById<View>(inflate, 2131363520)
            ?: missingView(inflate, 2131363520)
        // Arguments must follow the binding constructor's parameter order; the cast throws
        // ClassCastException if the layout root is not a ConstraintLayout.
        this.binding = CheckableGridBinding(
            inflate as ConstraintLayout,
            ivW, ivB, ivF, ivG, fifth, llPdfTextColor, rv, vw
        )
        // ivB is the only icon without an ImageSelectGuard; the other four guards each get the
        // clicked view, their action callback and this bar.
        val call3 = ImageSelectCallback(this)
        ivB.setOnClickListener(ClickAction(1, call3, ivB))
        val call4 = HandleBarCloseCallback(this)
        val call5 = ImageSelectGuard(ivW, call4, this)
        ivW.setOnClickListener(ClickAction(1, call5, ivW))
        val call6 = HandleBarDeleteCallback(this)
        val call7 = ImageSelectGuard(fifth, call6, this)
        fifth.setOnClickListener(ClickAction(1, call7, fifth))
        val call8 = HandleBarBackCallback(this)
        val call9 = ImageSelectGuard(ivF, call8, this)
        ivF.setOnClickListener(ClickAction(1, call9, ivF))
        val call10 = HandleBarSaveCallback(this)
        val call11 = ImageSelectGuard(ivG, call10, this)
        ivG.setOnClickListener(ClickAction(1, call11, ivG))
    }

    /**
     * Returning Nothing lets this sit on the right of ?:, so each lookup above gets a non-null
     * type; the id is turned into its resource name for the message.
     */
    private fun missingView(view: View, id: Int): Nothing {
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Re-shows the bottom bar at the start of any animation that runs while animating is set.
     */
    override fun onAnimationStart(animation: Animation?) {
        if (animating) {
            binding.bottomBar.visibility = VISIBLE
        }
    }

    /**
     * Does nothing unless both the bar and its bottom bar are visible; GONE also releases the
     * bottom bar's layout space.
     */
    fun hideHandles() {
        if (visibility != VISIBLE) return
        if (binding.bottomBar.visibility != VISIBLE) return
        binding.bottomBar.visibility = GONE
    }

    /**
     * Ignored while the bar itself is hidden, so it never reveals the bottom bar of an invisible
     * bar.
     */
    fun showHandles() {
        if (visibility != VISIBLE) return
        animating = true
        binding.bottomBar.visibility = VISIBLE
    }

    /**
     * Forces the bar visible, gives the second icon a fixed background color, and leaves the other
     * four icons unchecked but selected; the second icon's checked and selected state is not
     * touched.
     */
    fun resetHandles() {
        visibility = VISIBLE
        binding.secondIcon.setBackgroundColor(
            ContextCompat.getColor(this.context, 2131100791)
        )
        binding.thirdIcon.isChecked = false
        binding.fourthIcon.isChecked = false
        binding.fifthIcon.isChecked = false
        binding.firstIcon.isChecked = false
        binding.fourthIcon.isSelected = true
        binding.fifthIcon.isSelected = true
        binding.firstIcon.isSelected = true
        binding.thirdIcon.isSelected = true

    }

    override fun onAnimationEnd(animation: Animation?) {
        animating = false
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    companion object {
        /**
         * Eight color resource ids shared by every instance; they become colors only where a
         * caller resolves them against a Context.
         */
        val COLOR_RES_IDS: Array<Int> = arrayOf(
            2131100209,
            2131100210,
            2131100211,
            2131100212,
            2131100213,
            2131100214,
            2131100215,
            2131100216
        )

    }

}
