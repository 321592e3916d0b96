/*
 * Shows a bottom sheet where the user taps a child of item, or one of the first five children of
 * itemConstraintLayout, to pick a score, then submits it with button. A tap sets rating to the
 * child index plus one, and updateRatingLabels shows that many children and swaps the texts.
 * Submitting logs the score and opens the Play Store or its web page for a score of 5 or more, or
 * the in-app feedback screen below 5. It then stores -1 under key_rating_show_time and dismisses.
 * Dismissing without submitting writes the current time under that key if it reads 0, otherwise
 * -1.
 */
package app.dialog

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base2.BindingBottomSheet
import app.common2.Analytics
import app.common2.KeyValueStore
import app.databinding.LinearCardBinding
import app.storage.MmkvInitializer
import com.selravex.allpdf.R
import com.selravex.allpdf.view.ui.setting.AllLovePDFFeedbackActivity
import com.google.android.material.button.MaterialButton
import com.tencent.mmkv.MMKV

class RatingDialog : BindingBottomSheet<LinearCardBinding>(), View.OnClickListener {

    /**
     * Set only by a submit. onDismiss skips its time bookkeeping when this is true.
     */
    @JvmField
    var rated = false

    /**
     * Holds the chosen score as the child index plus one, and is 1 before any tap.
     */
    @JvmField
    var rating: Int = 1

    /**
     * Of the numbered ImageView lookups only the last is kept, as icon. The others only have to be
     * present.
     */
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LinearCardBinding {
        val view = inflater.inflate(2131558762, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        // every required child must exist, otherwise the first missing id is reported
        var id = 2131362318
        run {
            val button = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131362753
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131362754
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131362755
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131362756
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131362757
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131362758
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131362759
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131362760
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131362761
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131362762
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131362763
            val icon = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131362811
            val leftPanel = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131362812
            val rightPanel = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131363461
            val title = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131363462
            val subtitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131363463
            val body = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            return LinearCardBinding(view as LinearLayout, button, icon, leftPanel, rightPanel, title, subtitle, body)
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews(view: View) {
        binding?.run {
            item.run {
                // Child i starts after i × 150 ms and grows from its centre for 500 ms. For
                // example, the fifth child (i = 4) starts at 600 ms and finishes at 1100 ms.
                for (i in 0 until childCount) {
                    val childView = getChildAt(i)
                    //阶梯出现动画
                    val animation: Animation = ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f)
                    animation.startOffset = i * 150L
                    animation.duration = 500
                    animation.interpolator = DecelerateInterpolator()

                    childView.startAnimation(animation)
                    childView.setOnClickListener(this@RatingDialog)
                }
            }
            itemConstraintLayout.run {
                for (i in 0 until childCount) {
                    getChildAt(i).run {
                        // Only the first five children become clickable. onClick applies the same
                        // limit when turning a tap into a score.
                        if (i < 5) {
                            setOnClickListener(this@RatingDialog)
                        }
                    }
                }
            }
            button.setOnClickListener(this@RatingDialog)
        }
    }

    /**
     * Children with an index below rating stay visible and the rest become INVISIBLE, keeping
     * their space; rating 3 shows children 0 to 2. A rating of 5 or more selects the _1 variant of
     * both texts.
     */
    fun updateRatingLabels(rating: Int) {
        binding?.run {
            item.run {
                for (i in 0 until childCount) {
                    getChildAt(i).visibility = if (i >= rating) View.INVISIBLE else View.VISIBLE
                }
            }
            valueText.text = getString(if (rating >= 5) R.string.rate_evaluate_report_tips_1 else R.string.rate_evaluate_report_tips)
            subtitleText.text = getString(if (rating >= 5) R.string.rate_evaluate_report_header_1 else R.string.rate_evaluate_report_header)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null state means the sheet is being recreated, for example after rotation, so it
        // closes at once instead of showing again.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onClick(view: View?) {
        binding?.run {
            if (view == button) {
                rated = true
                // Without an activity the method returns here, with rated already true and the
                // sheet still open.
                val context = activity ?: return
                Analytics.sendEvent("evaluate_report", rating.toString())
                if (rating >= 5) {
                    //弹出应用商店进行跳转
                    val packageName = context.packageName
                    val uri: Uri = Uri.parse("market://details?id=$packageName")
                    //评分
                    val marketIntent = Intent("android.intent.action.VIEW", uri)
                    var opened = false
                    try {
                        // Checks every activity that can open the market link and starts only the
                        // Play Store one, with an explicit component and task flags. Any exception
                        // is printed and leaves opened false.
                        val queryIntentActivities = context.packageManager.queryIntentActivities(marketIntent, 0)
                        for (info in queryIntentActivities) {
                            if (info.activityInfo.applicationInfo.packageName == "com.android.vending") {
                                val component = ComponentName(
                                        info.activityInfo.applicationInfo.packageName, info.activityInfo.name)
                                marketIntent.run {
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    setComponent(component)
                                }
                                context.startActivity(marketIntent)
                                opened = true
                                break
                            }
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    // Falls back to the web page: first any handler for the https link, then, if
                    // that start throws, the stock browser activity by class name.
                    if (!opened) {
                        //没有应用市场，通过浏览器跳转到Google Play
                        val intent = Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                        //系统判断哪款浏览器作为默认浏览器 (没有默认游览器时候弹出游览器选择)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        try {
                            context.startActivity(intent)
                        } catch (e: Throwable) {
                            try {
                                intent.setClassName("com.android.browser",
                                        "com.android.browser.BrowserActivity")
                                context.startActivity(intent)
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                    }

                } else {
                    //直接到应用内的反馈页
                    context.startActivity(Intent(context, AllLovePDFFeedbackActivity::class.java))
                }
                // The key is a non-empty literal, so this block always runs. The -1 stored here
                // also makes the later onDismiss write nothing, because rated is true.
                if (!TextUtils.isEmpty("key_rating_show_time")) {
                    try {
                        // the shared store is created lazily on first use
                        if (KeyValueStore.mmkv == null) {
                            synchronized(MmkvInitializer::class.java) {
                                if (KeyValueStore.mmkv == null) {
                                    MmkvInitializer.ensureInitialized()
                                    KeyValueStore.mmkv = MMKV.defaultMMKV()
                                }
                            }
                        }
                        KeyValueStore.mmkv?.encode("key_rating_show_time", -1L)
                    } catch (e: Throwable) {
                    }
                }
                dismiss()
                return
            }
            // Any other tapped view enables the submit button and hides titleText and icon before
            // the score is worked out.
            button.setEnabled(true)
            titleText.visibility = View.INVISIBLE
            icon.visibility = View.INVISIBLE

            //检测左侧
            item.run {
                // Tapping the third child of item gives rating 3. The first match returns, so
                // itemConstraintLayout is searched only when the tap was outside item.
                for (i in 0 until childCount) {
                    if (getChildAt(i) == view) {
                        rating = i + 1
                        updateRatingLabels(rating)
                        return
                    }
                }
            }
            itemConstraintLayout.run {
                for (i in 0 until childCount) {
                    // Children from index 5 onward are ignored, so tapping one leaves rating
                    // unchanged.
                    if (getChildAt(i) == view && i < 5) {
                        rating = i + 1
                        updateRatingLabels(rating)
                        return
                    }
                }
            }
        }
    }

    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        // Runs on every dismissal, including the one that ends a submit, where rated is true and
        // nothing is written.
        if (!rated) {
            //记录下次评价的时间
            if (KeyValueStore.getLong("key_rating_show_time") == 0L) {
                KeyValueStore.putLong(System.currentTimeMillis(), "key_rating_show_time")
            } else {
                KeyValueStore.putLong(-1L, "key_rating_show_time")
            }
        }
    }
}
