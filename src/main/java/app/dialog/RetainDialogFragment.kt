/*
 * Bottom sheet that offers a subscription retention deal with a live countdown. newInstance packs
 * the finish-page flag, product text and subscription source into arguments. onCreate gets a
 * SearchViewModel and starts the countdown on it. initViews then fills in the text, wires the
 * close and buy handlers, and subscribes observers that push countdown values into the binding.
 * The close and buy handlers read those same arguments, and the observer classes write into this
 * fragment's binding.
 */
package app.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.base2.BindingBottomSheet
import app.common2.Analytics
import app.databinding.LinearStatsBinding
import app.files.ViewClickBinder
import com.selravex.allpdf.view.ui.widget.SubscriptionGradientTextView
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RetainDialogFragment : BindingBottomSheet<LinearStatsBinding>() {

    companion object {
        const val NO_FLAG = 0

        /**
         * isFinishPage decides both the close text and whether closing also finishes the host
         * activity.
         */
        fun newInstance(productDesc: String, subscriptionSource: String, isFinishPage: Boolean): RetainDialogFragment {
            val args = Bundle().apply {
                putBoolean("IS_FINISH_PAGE_TAG", isFinishPage)
                putString("PRODUCT_DESC_TAG", productDesc)
                putString("SUBSCRIPTION_SOURCE", subscriptionSource)
            }
            return RetainDialogFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * The view model is scoped to this fragment, so the countdown coroutine launched in onCreate
     * stops when the view model's scope is cleared.
     */
    private var viewModel: SearchViewModel? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, isAttachedToRoot: Boolean): LinearStatsBinding {
        val view = inflater.inflate(2131558763, container, false)
        // When attaching, the container must be non-null, or the !! throws.
        if (isAttachedToRoot) {
            container!!.addView(view)
        }
        // Looks up every required child; the id of the first missing one is reported
        var id = 2131362305
        val button = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362305) as MaterialButton?
        if (button != null) {
            id = 2131362319
            val labelText = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362319) as AppCompatTextView?
            if (labelText != null) {
                id = 2131362478
                val panel = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362478) as LinearLayout?
                if (panel != null) {
                    id = 2131363398
                    val valueText = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363398) as AppCompatTextView?
                    if (valueText != null) {
                        id = 2131363445
                        val secondaryText = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363445) as AppCompatTextView?
                        if (secondaryText != null) {
                            id = 2131363459
                            val footerText = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363459) as AppCompatTextView?
                            if (footerText != null) {
                                id = 2131363466
                                val extraText = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363466) as AppCompatTextView?
                                if (extraText != null) {
                                    id = 2131363485
                                    // The gradient text view must be present, but it is not passed
                                    // to the binding.
                                    if ((androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363485) as SubscriptionGradientTextView?) != null) {
                                        return LinearStatsBinding(view as LinearLayout, button, labelText, panel, valueText,
                                            secondaryText, footerText, extraText)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated sheet is dismissed at once, though the code below still runs for it.
        if (savedInstanceState != null) {
            dismiss()
        }
        viewModel = ViewModelProvider(this)[SearchViewModel::class.java]
        viewModel?.let { model ->
            model.viewModelScope.launch(Dispatchers.IO) {
                countdown(model)
            }
        }
    }

    override fun initViews(view: View) {
        val isFinishPage = arguments?.getBoolean("IS_FINISH_PAGE_TAG", false) ?: false
        val productDesc = arguments?.getString("PRODUCT_DESC_TAG") ?: ""
        val sub = arguments?.getString("SUBSCRIPTION_SOURCE") ?: ""
        // This is logged on every view setup, with the source as the label, or an empty label if
        // the argument is absent.
        Analytics.sendEvent("vip_retain_show", sub)
        binding?.apply {
            if (isFinishPage) {
                descriptionText.text = getString(2131821114)
            } else {
                descriptionText.text = getString(2131821115)
            }
            titleText.text = productDesc
            // The description text also serves as the close control.
            ViewClickBinder.bindClick(descriptionText, CloseClickHandler(isFinishPage, this@RetainDialogFragment))
            ViewClickBinder.bindClick(chatButton, BuyClickHandler(this@RetainDialogFragment))
        }
        try {
            val percent = getString(2131821117)
            // The template must contain the "$1" placeholder; without it, the message text is left
            // unchanged.
            val index = percent.indexOf("$1")
            if (index != -1) {
                val want = getString(2131821117).replace("$1", " 50% ")
                val s = SpannableString(want)
                val color = Color.parseColor("#F12046")
                val span = ForegroundColorSpan(color)
                // The span starts where "$1" was and covers the five characters of " 50% "; for
                // example, index 10 colours positions 10 to 14.
                s.setSpan(span, index, index + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                binding?.messageText?.text = s
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Observers are bound to the fragment's lifecycle, so they deliver only while it is at
        // least started and are removed when it is destroyed.
        viewModel?.loading?.observe(this, VisibilityObserver(this))
        viewModel?.description?.observe(this, LabelTextObserver(this))
        viewModel?.hint?.observe(this, SubtitleTextObserver(this))
    }
}
