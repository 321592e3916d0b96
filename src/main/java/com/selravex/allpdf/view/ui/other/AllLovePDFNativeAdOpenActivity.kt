/*
 * Shows one native ad full screen under the "open_screen_3" placement, then closes. initView sets
 * a click handler and calls loadAd. loadAd takes the source captured from sPendingAdSource, or
 * else AppOpenAdManager.loadedAd. NativeAdLoader renders it into the binding's container through
 * viewProvider, and the returned handle is kept; with no handle the activity finishes. Ad
 * callbacks pass through listener to the static sAdListener, and reset can trigger a reload.
 * paused and shouldReload link onPause and onResume, so coming back to the screen requests a fresh
 * ad.
 */
package com.selravex.allpdf.view.ui.other

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ad.AppOpenAdManager
import app.ad.NativeAdLoader
import app.ads.state.AdController
import app.ads.state.AdLoader2
import app.ads.state.AdState
import app.common2.Analytics
import ads2.AdPlacement
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.activity.BaseActivity
import app.base.CounterViewModel
import app.databinding.LinearImageBinding
import app.handlers2.ClickOpenHandler
import app.ads2.BannerLoader
import adview.NativeAdView2
import com.google.android.material.button.MaterialButton
import com.mitavio.sdk.api.nativead.AdIconView
import com.mitavio.sdk.api.nativead.MediaView

class AllLovePDFNativeAdOpenActivity : BaseActivity<CounterViewModel, ViewBinding>() {
    
    /**
     * The caller sets these before starting the activity. finish and onDestroy both notify
     * sAdListener and then clear it, so onPause reaches it at most once.
     */
    companion object {
        @JvmField
        var sAdListener: AdController? = null
        @JvmField
        var sPendingAdSource: AdLoader2<*>? = null
    }
    
    /**
     * Handle returned by showOrReport for the ad now on screen. loadAd destroys a handle when a
     * different one replaces it, and onDestroy destroys the last one.
     */
    var adHandle: BannerLoader? = null
    /**
     * onResume sets this after a pause; onPause and a successful loadAd clear it.
     */
    var shouldReload = false
    /**
     * While true, loadAd returns at once; onResume clears it.
     */
    var paused = false
    /**
     * Read once when the instance is built, so later writes to sPendingAdSource do not affect this
     * screen; when null, loadAd falls back to AppOpenAdManager.loadedAd.
     */
    val adSource: AdLoader2<*>? = sPendingAdSource

    /**
     * Passed to showOrReport. It forwards show, click, load and state callbacks to sAdListener as
     * read at call time, so once finish or onDestroy clear it, later callbacks are dropped. Its
     * own onPause is empty, so the caller's onPause runs only from finish and onDestroy.
     */
    val listener: AdController = object : AdController() {
        override fun reset() {
            // Reload only once the matching open-screen slot has a price.
            val placement = "open_screen_3"
            // placement is a constant, so this when always picks AppOpenAdManager.openScreen3Ad.
            val slot = when (placement) {
                "open_screen_1" -> AppOpenAdManager.openScreen1Ad
                "open_screen_2" -> AppOpenAdManager.primaryAd
                "open_screen_3" -> AppOpenAdManager.openScreen3Ad
                else -> null
            }
            if (slot?.getPriceInfo() != null) {
                // Reloads with false, so no request event is sent and the placement is not
                // changed; loadAd still returns early if the activity is finishing or paused.
                this@AllLovePDFNativeAdOpenActivity.loadAd(false)
            }
        }

        override fun showAd(descrition: String, msg: String?) {
            sAdListener?.let { it.showAd(descrition, msg) }
        }

        override fun onAdClicked(description: String) {
            sAdListener?.let { it.onAdClicked(description) }
        }

        override fun loadAd(description: String) {
            sAdListener?.let { it.loadAd(description) }
        }

        override fun reportState(code: Int, what: AdState, desc: String) {
            sAdListener?.let { it.reportState(code, what, desc) }
        }

        override fun onPause() {}
    }

    val viewProvider: NativeAdLoader.NativeViewProvider = object : NativeAdLoader.NativeViewProvider {
        override fun createView(): NativeAdView2 {
            val activity: Activity = this@AllLovePDFNativeAdOpenActivity
            // Builds the ad view on demand. Each required child is looked up in turn, and
            // missingId holds the ID of the lookup in progress, so a failure names that child's
            // resource in the exception.
            val view = activity.layoutInflater.inflate(2131558810, null, false)
            var missingId = 2131361864
            val iconView = ViewBindings.findChildViewById<View>(view, 2131361864) as AdIconView?
            if (iconView != null) {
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
                                        // The inflated root must be a RelativeLayout. It becomes
                                        // the only child of the NativeAdView2, and the six found
                                        // views are registered as its title, description, icon,
                                        // call-to-action, media and flag parts.
                                        val adLoader = view as RelativeLayout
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
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    override fun createBinding(): ViewBinding {
        // Uses the same lookup pattern as createView. Five children must exist, but only the icon
        // and the FrameLayout container go into LinearImageBinding; the second image and the two
        // text views are presence checks only.
        val view = layoutInflater.inflate(2131558441, null, false)
        var missingId = 2131362310
        val icon = ViewBindings.findChildViewById<View>(view, 2131362310) as AppCompatImageView?
        if (icon != null) {
            missingId = 2131362860
            if ((ViewBindings.findChildViewById<View>(view, 2131362860) as AppCompatImageView?) != null) {
                missingId = 2131363119
                val container = ViewBindings.findChildViewById<View>(view, 2131363119) as FrameLayout?
                if (container != null) {
                    missingId = 2131363374
                    if ((ViewBindings.findChildViewById<View>(view, 2131363374) as AppCompatTextView?) != null) {
                        missingId = 2131363391
                        if ((ViewBindings.findChildViewById<View>(view, 2131363391) as AppCompatTextView?) != null) {
                            return LinearImageBinding(view as LinearLayout, icon, container)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView(savedInstanceState: Bundle?) {
        val binding = this.binding as LinearImageBinding
        // ClickOpenHandler receives this activity and the value 2; what a click does is decided
        // there.
        binding.imageProgress.setOnClickListener(ClickOpenHandler(this, 2))
        // The first load passes false, so no request event is logged and the placement is left as
        // is.
        loadAd(false)
    }

    override fun applyStatusBarStyle(): Boolean = true
    override fun isLightStatusBar(): Boolean = true

    fun loadAd(reload: Boolean) {
        // A paused activity never loads; onResume later retries with reload set to true.
        if (isFinishing || paused) return
        
        val container = (binding as LinearImageBinding).imageContainer
        val source = adSource ?: AppOpenAdManager.loadedAd
        var handle: BannerLoader? = null
        if (source != null) {
            // Only a reload, such as the one from onResume, logs a request and moves the source to
            // open_screen_3 before showing.
            if (reload) {
                Analytics.sendEvent("ad_request_1", "open_screen_3")
                source.onPlacementChanged("open_screen_3")
            }
            handle = NativeAdLoader.showOrReport(source, this, container, viewProvider, "open_screen_3", listener)
        }
        // Logged both when there is no source and when showOrReport returns null.
        if (handle == null) {
            Analytics.sendEvent(AdPlacement.toShowEventName("open_screen_3"), "ad_null")
        }
        if (handle != null) {
            // Identity check: the old handle is destroyed only when a different one replaces it,
            // so receiving the same handle again keeps it alive.
            if (adHandle !== handle) adHandle?.destroy()
            this.adHandle = handle
            shouldReload = false
        } else {
            // With nothing to show, the screen closes, and finish notifies and clears sAdListener.
            finish()
        }
    }

    override fun finish() {
        super.finish()
        sAdListener?.let { it.onPause() }
        sAdListener = null
    }

    override fun onDestroy() {
        super.onDestroy()
        sAdListener?.let { it.onPause() }
        sAdListener = null
        // Any Throwable from clearing the container or destroying the handle is swallowed, so
        // onDestroy does not throw here.
        try {
            (binding as LinearImageBinding).imageContainer.removeAllViews()
            adHandle?.destroy()
            adHandle = null
        } catch (_: Throwable) {
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen cancels any pending reload and sets paused, which makes loadAd return
        // early.
        shouldReload = false
        paused = true
    }

    override fun onResume() {
        super.onResume()
        window.run {
            // Re-applied on every resume: extra system UI visibility flags and a navigation bar
            // color of 0.
            decorView.systemUiVisibility = decorView.systemUiVisibility or 4098
            navigationBarColor = 0
        }
        actionBar?.hide()
        // Example: after onPause, paused is true; here it becomes false and shouldReload true, so
        // loadAd(true) runs. On the first resume paused is false and shouldReload false, so
        // nothing loads beyond initView's call.
        if (paused) {
            paused = false; shouldReload = true
        }
        if (shouldReload) loadAd(true)
    }
}
