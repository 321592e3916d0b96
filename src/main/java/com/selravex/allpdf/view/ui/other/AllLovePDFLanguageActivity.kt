/*
 * Lets the user pick the app language, and shows a native ad below the list. initView copies the
 * supported languages and moves the one matching the current locale to the top, where the
 * adapter's default selection of 0 marks it as checked. On confirm, the chosen code is written to
 * the key-value store under key_app_language. Without apply_change, the screen then opens the home
 * screen. With it, the screen restarts home in a new task, but only when a different row was
 * picked. The flags canLoadAd and paused allow one ad load per resume after a pause. start
 * forwards the caller's data, "from" extra and widget extras.
 */
package com.selravex.allpdf.view.ui.other

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.activity.BaseActivity
import app.ads2.BannerLoader
import app.common2.Analytics
import app.common2.KeyValueStore
import app.common2.LocaleUtils
import app.reader.ReaderConfig
import app.databinding.LanguageBinding
import app.databinding.LanguageItemBinding
import app.ad.LargeNativeViewFactory
import app.ad.NativeAdLoader
import app.util.ClickThrottle
import app.storage.MmkvInitializer
import app.base.CounterViewModel
import com.selravex.allpdf.R
import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity
import com.selravex.allpdf.view.ui.widget.AllLovePDFQuickEntranceWidget
import com.selravex.allpdf.view.ui.widget.MaxHeightFrameLayout
import com.selravex.allpdf.view.ui.widget.WrapLayoutLinearLayoutManager
import com.google.android.material.button.MaterialButton
import com.tencent.mmkv.MMKV

class AllLovePDFLanguageActivity : BaseActivity<CounterViewModel, LanguageBinding>(), View.OnClickListener {
    private var adCallback: Analytics.AdListener2? = null
    private var adapter: LanguageAdapter? = null
    /**
     * Set from the apply_change extra. It decides whether the close button shows, whether route
     * steps are reported and how confirm navigates.
     */
    private var applyChange: Boolean = false
    /**
     * Cleared once a loader is returned, and set again only on a resume that follows a pause.
     */
    private var canLoadAd = true
    private var currentAd: BannerLoader? = null
    private var paused = false
    /**
     * Makes ad_language_settings_click fire once. Whichever comes first, the ad callback's showAd
     * ("True") or confirm ("False"), decides the value.
     */
    private var languageSettingsClicked = false


    /**
     * Each lookup first sets missingId to the id it checks, so the exception names the first
     * required view that is absent.
     */
    override fun createBinding(): LanguageBinding {
        val view = this.getLayoutInflater().inflate(2131558428, null, false)
        // Tracks the id of the first required view that is missing
        var missingId = com.appsflyer.R.id.action_bar
        if (ViewBindings.findChildViewById<LinearLayout>(view, com.appsflyer.R.id.action_bar) != null) {
            missingId = R.id.iv_back
            val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_back)
            if (closeButton != null) {
                missingId = R.id.btn_confirm
                val confirmButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btn_confirm)
                if (confirmButton != null) {
                    missingId = 2131362791
                    val containerLayout = ViewBindings.findChildViewById<MaxHeightFrameLayout>(view, 2131362791)
                    if (containerLayout != null) {
                        missingId = 2131363216
                        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363216)
                        if (recyclerView != null) {
                            missingId = 2131363354
                            val spaceView = ViewBindings.findChildViewById<Space>(view, 2131363354)
                            if (spaceView != null) {
                                return LanguageBinding(
                                    view as LinearLayout, closeButton, confirmButton,
                                    containerLayout, recyclerView, spaceView
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    public override fun initView(savedInstanceState: Bundle?) {
        this.applyChange = intent?.getBooleanExtra("apply_change", false) ?: false

        val binding = binding

        val layoutManager: WrapLayoutLinearLayoutManager = WrapLayoutLinearLayoutManager()
        binding.recyclerView.setLayoutManager(layoutManager)
        // A copy is made so that the reordering below leaves LocaleUtils.supportedLanguages
        // unchanged.
        val languageOptions: ArrayList<LocaleUtils.LocaleOption?> = ArrayList<LocaleUtils.LocaleOption?>(LocaleUtils.supportedLanguages)
        val currentLocale = LocaleUtils.getCurrentLocale(this)
        if (currentLocale != null) {
            // Move the language matching the current locale to the top of the list
            var matchIndex: Int = -1
            for (i in languageOptions.indices) {
                // The !! throws if the supported list holds a null entry.
                if (languageOptions.get(i)!!.matches(currentLocale)) {
                    matchIndex = i
                    break
                }
            }
            // An index of 0 is already first, and -1 means no match, so the order is left alone.
            // For example, [en, fr, de] with current de becomes [de, en, fr].
            if (matchIndex > 0) {
                val selected: LocaleUtils.LocaleOption? = languageOptions.removeAt(matchIndex)
                languageOptions.add(0, selected)
            }
        }
        adapter = LanguageAdapter(languageOptions)
        binding.recyclerView.setAdapter(adapter)

        // Only in change mode is the spacer swapped for a working close button.
        if (applyChange) {
            binding.spaceView.setVisibility(View.GONE)
            binding.closeButton.setVisibility(View.VISIBLE)
            binding.closeButton.setOnClickListener(this)
        }

        binding.confirmButton.setOnClickListener(this)

        if (!applyChange) {
            // Route step 1 is reported here and step 2 on confirm, and both only in the first-run
            // flow.
            Analytics.reportRouteStep(1)
        }
    }

    /**
     * Returns early after a successful load until the next resume after a pause, and for
     * subscribed users.
     */
    private fun loadAd(loadAnyway: Boolean) {
        if (!canLoadAd) {
            return
        }
        if (ReaderConfig.subscribed) {
            return
        }
        val nativeViewFactory3: LargeNativeViewFactory = LargeNativeViewFactory(this)

        if (adCallback == null) {
            // The callback is created once and reused by later loads, so the once-only event flag
            // is shared.
            adCallback = object : Analytics.AdListener2(2) {
                override fun onPause() {
                    // The callback's onPause asks for a reload with loadAnyway false. The load
                    // goes ahead only if canLoadAd has been reset.
                    loadAd(false)
                }

                override fun showAd(adPlacement: String, adUnitId: String?) {
                    super.showAd(adPlacement, adUnitId)
                    if (!languageSettingsClicked) {
                        languageSettingsClicked = true
                        Analytics.sendEvent("ad_language_settings_click", "True")
                    }
                }
            }
        }

        val loader = NativeAdLoader.loadNativeAd(
            this, binding.containerLayout, nativeViewFactory3,
            "language_select_2", loadAnyway, adCallback
        )
        // A returned loader blocks further loads and replaces the previous ad, which is destroyed
        // first.
        if (loader != null) {
            canLoadAd = false
            if (currentAd != null) {
                currentAd!!.destroy()
            }
            currentAd = loader
        }
    }

    public override fun onClick(v: View?) {
        if (ClickThrottle.isThrottled()) {
            return
        }
        if (v == null) {
            return
        }

        if (v.id == R.id.iv_back) {
            finish()
            return
        }
        if (v.id == R.id.btn_confirm) {
            if (!languageSettingsClicked) {
                languageSettingsClicked = true
                Analytics.sendEvent("ad_language_settings_click", "False")
            }
            // Falls back to "en" when there is no adapter or the selected entry has no code.
            val selectedLanguageOption: String? = adapter?.let {
                it.languages.get(it.selectedPosition)?.code
            } ?: "en"

            val key: String? = "key_app_language"
            val value: String? = selectedLanguageOption

            if (!TextUtils.isEmpty(key)) {
                // The store is created lazily, with a double check under a lock on
                // MmkvInitializer. Any error thrown while writing is caught, so navigation below
                // still runs.
                try {
                    if (KeyValueStore.mmkv == null) {
                        synchronized(MmkvInitializer::class.java) {
                            if (KeyValueStore.mmkv == null) {
                                MmkvInitializer.ensureInitialized()
                                KeyValueStore.mmkv = MMKV.defaultMMKV()
                            }
                        }
                    }
                    KeyValueStore.mmkv?.encode(key, value)
                } catch (error: Throwable) {
                }
            }
            if (!applyChange) {
                Analytics.reportRouteStep(2)
                AllLovePDFReaderHomeActivity.start(
                    this,
                    getIntent()
                )
            } else if (adapter == null || adapter!!.selectedPosition != 0) {
                // Restart the home screen in a fresh task so the new language is applied
                val context: Context? = this.getApplicationContext()
                if (context != null) {
                    val intent: Intent = Intent(context, AllLovePDFReaderHomeActivity::class.java)
                    intent.addFlags((Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                    context.startActivity(intent)
                }
            }
            // The screen finishes in every confirm path, including change mode with no change.
            finish()
        }
    }

    public override fun onPause() {
        super.onPause()
        // Marks that the next onResume follows a pause and should allow a fresh ad load.
        paused = true
    }

    public override fun onResume() {
        super.onResume()
        if (paused) {
            paused = false
            canLoadAd = true
        }
        // The first resume also loads, because canLoadAd starts true.
        loadAd(true)
    }

    override fun onDestroy() {
        // Releases the last ad when the screen is destroyed.
        currentAd?.destroy()
        currentAd = null
        super.onDestroy()
    }

    class LanguageAdapter(languages: ArrayList<LocaleUtils.LocaleOption?>) :
        RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {
        val languages: List<LocaleUtils.LocaleOption?> = languages
        /**
         * Defaults to 0, the current locale's row after initView reorders the list.
         */
        var selectedPosition: Int = 0

        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
            val view = LayoutInflater.from(parent.getContext()).inflate(2131558772, parent, false)
            // Tracks the id of the first required view that is missing
            var missingId = 2131362749
            val checkIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362749)
            if (checkIcon != null) {
                missingId = 2131363425
                val label = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363425)
                if (label != null) {
                    return LanguageViewHolder(
                        LanguageItemBinding(view as ConstraintLayout, checkIcon, label)
                    )
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        public override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
            // Only the row at selectedPosition gets a selected check icon.
            holder.binding.checkIcon.setSelected(this.selectedPosition == position)
            holder.binding.label.setText(this.languages.get(position)!!.label)
        }

        public override fun getItemCount(): Int {
            return this.languages.size
        }

        inner class LanguageViewHolder(val binding: LanguageItemBinding) :
            RecyclerView.ViewHolder(binding.root), View.OnClickListener {
            init {
                binding.root.setOnClickListener(this)
            }

            public override fun onClick(v: View?) {
                if (v == null) {
                    return
                }
                val adapterPosition: Int = this.getBindingAdapterPosition()
                // The bounds check rejects a click that arrives while the row has no adapter
                // position, such as during a rebind.
                if (adapterPosition < 0 || adapterPosition >= this@LanguageAdapter.getItemCount()) {
                    return
                }
                this@LanguageAdapter.selectedPosition = adapterPosition
                // All rows are rebound so that the check icon moves from the old row to the new
                // one.
                this@LanguageAdapter.notifyDataSetChanged()
            }
        }
    }

    companion object {
        const val defaultIndex: Int = 0

        /**
         * Builds the launch intent. The caller's data and type are copied only when a URI is
         * present, the "from" extra only when it is set, and widget extras only when there is an
         * original intent.
         */
        fun start(context: Context, originalIntent: Intent? = null, applyChange: Boolean = false) {
            val intent: Intent = Intent(
                context,
                AllLovePDFLanguageActivity::class.java
            )
                .putExtra("apply_change", applyChange)
            if (originalIntent != null) {
                val uri: Uri? = originalIntent.data
                if (uri != null) {
                    intent.setDataAndType(uri, originalIntent.type)
                }
                val from: String? = originalIntent.getStringExtra("from")
                if (from != null) {
                    intent.putExtra("from", from)
                }
            }
            if (originalIntent != null) {
                AllLovePDFQuickEntranceWidget.WidgetIntentHelper.copyWidgetExtras(originalIntent, intent)
            }
            context.startActivity(intent)
        }
    }
}
