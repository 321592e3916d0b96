/*
 * Shows a pending native ad full screen with a skip button that closes it. initView reads a
 * placement id from the intent and calls loadAd. loadAd takes sPendingAdSource, or else
 * AdShowHelper.pendingNativeAd, and renders it into the binding's container through viewProvider.
 * It keeps the handle, or finishes when nothing can be shown. innerListener forwards ad callbacks
 * to the listener copied from sAdListener at construction, and finish and onDestroy notify that
 * listener and drop it. There is no pause tracking and no reload on resume.
 */
package com.selravex.allpdf.view.ui.other

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ad.AdShowHelper
import app.ad.NativeAdLoader
import app.ads.state.AdController
import app.ads.state.AdLoader2
import app.ads.state.AdState
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.activity.BaseActivity
import app.base.CounterViewModel
import app.databinding.FramePairBinding2
import app.ads2.BannerLoader
import adview.NativeAdView2
import com.google.android.material.button.MaterialButton
import com.mitavio.sdk.api.nativead.AdIconView
import com.mitavio.sdk.api.nativead.MediaView

class AllLovePDFNativeInterActivity : BaseActivity<CounterViewModel, ViewBinding>() {
    /**
     * Handle returned by showOrReport; destroyed in onDestroy.
     */
    var adHandle : BannerLoader? = null
    /**
     * Set from the intent in initView and passed to showOrReport as the placement id.
     */
    var positionId = ""

    companion object {
        @JvmField
        var sAdListener: AdController? = null
        @JvmField
        var sPendingAdSource: AdLoader2<*>? = null
    }

    /**
     * Copied from sAdListener when the instance is built; innerListener forwards to this copy, not
     * to the static field.
     */
    var listener: AdController? = sAdListener

    /**
     * Passed to showOrReport. reset reloads only when NativeAdLoader.nativePlacement has price
     * info. The other callbacks go to listener, and its onPause is empty, so the caller's onPause
     * comes only from finish or onDestroy.
     */
    val innerListener: AdController = object : AdController() {
        override fun reset() {
            if (NativeAdLoader.nativePlacement?.getPriceInfo() != null) {
                this@AllLovePDFNativeInterActivity.loadAd()
            }
        }

        override fun showAd(descrition: String, msg: String?) {
            listener?.let { it.showAd(descrition, msg) }
        }

        override fun onAdClicked(description: String) {
            listener?.let { it.onAdClicked(description) }
        }

        override fun loadAd(description: String) {
            listener?.let { it.loadAd(description) }
        }

        override fun reportState(code: Int, what: AdState, desc: String) {
            listener?.let { it.reportState(code, what, desc) }
        }

        override fun onPause() {
        }
    }

    val viewProvider: NativeAdLoader.NativeViewProvider = object : NativeAdLoader.NativeViewProvider {
        override fun createView(): NativeAdView2 {
            val activity: Activity = this@AllLovePDFNativeInterActivity
            // Same required-child lookup as the open-screen activity, with one extra child. It is
            // a MaterialButton that is wired to finish the activity but is not registered with the
            // ad view; missingId names whichever lookup failed.
            val view = activity.layoutInflater.inflate(2131558808, null, false)
            var missingId = 2131361864
            val iconView = ViewBindings.findChildViewById<View>(view, 2131361864) as AdIconView?
            if (iconView != null) {
                missingId = 2131361865
                val skipButton = ViewBindings.findChildViewById<View>(view, 2131361865) as MaterialButton?
                if (skipButton != null) {
                    missingId = 2131361867
                    val callToAction = ViewBindings.findChildViewById<View>(view, 2131361867) as MaterialButton?
                    if (callToAction != null) {
                        missingId = 2131361868
                        val descView = ViewBindings.findChildViewById<View>(view, 2131361868) as TextView?
                        if (descView != null) {
                            missingId = 2131361871
                            val titleView = ViewBindings.findChildViewById<View>(view, 2131361871) as TextView?
                            if (titleView != null) {
                                missingId = 2131361874
                                val mediaView = ViewBindings.findChildViewById<View>(view, 2131361874) as MediaView?
                                if (mediaView != null) {
                                    missingId = 2131362719
                                    val flagView = ViewBindings.findChildViewById<View>(view, 2131362719) as AppCompatImageView?
                                    if (flagView != null) {
                                        missingId = 2131363118
                                        // This child is only checked for presence; it is not
                                        // registered with the ad view.
                                        if ((ViewBindings.findChildViewById<View>(view, 2131363118) as ConstraintLayout?) != null) {
                                            val adLoader = view as RelativeLayout
                                            // Skipping closes the screen through finish, which
                                            // notifies and clears the listener.
                                            skipButton.setOnClickListener { activity.finish() }
                                            val adView = NativeAdView2(activity)
                                            adView.addView(adLoader)
                                            adView.setTitleView(titleView)
                                            adView.setDescView(descView)
                                            adView.setAdIconView(iconView)
                                            adView.setCallToActionView(callToAction)
                                            adView.setMediaView(mediaView)
                                            adView.setAdFlagView(flagView)
                                            return adView
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558440, null, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        val layout = view as FrameLayout
        // The root FrameLayout is passed twice, so it is both the binding root and the ad
        // container.
        return FramePairBinding2(layout, layout)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // With no intent or no extra, an empty id is passed on.
        positionId = intent?.getStringExtra("key_positionId") ?:""
        loadAd()
    }

    override fun applyStatusBarStyle(): Boolean = true
    override fun isLightStatusBar(): Boolean = true

    fun loadAd() {
        if (isFinishing) return
        val container = (binding as FramePairBinding2).container
        val source = sPendingAdSource ?: AdShowHelper.pendingNativeAd
        var handle: BannerLoader? = null
        if (source != null) {
            // The shared pending ad is cleared whenever a source is found, even one taken from
            // sPendingAdSource, so it is not shown again by a later screen.
            AdShowHelper.pendingNativeAd = null
            handle = NativeAdLoader.showOrReport(source, this, container, viewProvider, positionId, innerListener)
        }
        if (handle != null) {
            this.adHandle = handle
        } else {
            // With nothing to show, the screen closes at once.
            finish()
        }
    }

    /**
     * Both the instance copy and the static field are cleared, so onPause fires at most
     * once.
     */
    override fun finish() {
        super.finish()
        listener?.let { it.onPause() }
        listener = null
        sAdListener = null
    }

    override fun onDestroy() {
        super.onDestroy()
        listener?.let { it.onPause() }
        listener = null
        sAdListener = null
        // Any Throwable from clearing the container or destroying the handle is swallowed, so
        // onDestroy does not throw here.
        try {
            (binding as FramePairBinding2).container.removeAllViews()
            adHandle?.destroy()
            adHandle = null
        } catch (_: Throwable) {
        }
    }

    override fun onResume() {
        super.onResume()
        window.run {
            // Re-applied on every resume; unlike the open-screen activity, no ad reload happens
            // here.
            decorView.systemUiVisibility = decorView.systemUiVisibility or 4098
            navigationBarColor = 0
        }
        actionBar?.hide()
    }
}
