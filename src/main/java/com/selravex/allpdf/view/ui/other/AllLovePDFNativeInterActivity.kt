package com.selravex.allpdf.view.ui.other

import android.app.Activity
import android.os.Bundle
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
import base.BaseActivity
import app.databinding.FramePairBinding
import app.ads2.BannerLoader
import adview.NativeAdView2
import com.facebook.login.f_2
import com.google.android.material.button.MaterialButton
import com.mitavio.sdk.api.nativead.AdIconView
import com.mitavio.sdk.api.nativead.MediaView
import w3.a_2
import w3.b_2

/**
 * Full-screen native ad shown at the placement passed in the "key_positionId" extra. The screen
 * closes itself when no ad can be shown.
 */
class AllLovePDFNativeInterActivity : BaseActivity() {
    var adHandle : BannerLoader? = null
    var positionId = ""

    companion object {
        @JvmField
        var sAdListener: AdController? = null
        @JvmField
        var sPendingAdSource: AdLoader2<*>? = null
    }

    /**
     * This copies sAdListener when the activity is built. Setting sAdListener later does not
     * redirect these callbacks.
     */
    var listener: AdController? = sAdListener

    val innerListener: AdController = object : AdController() {
        override fun onAdReady() {
            // The screen reloads only once NativeAdLoader.nativePlacement has price info.
            // Otherwise the current ad stays.
            if (NativeAdLoader.nativePlacement?.getPriceInfo() != null) {
                this@AllLovePDFNativeInterActivity.loadAd()
            }
        }

        override fun onAdError(descrition: String, msg: String) {
            listener?.let { it.onAdError(descrition, msg) }
        }

        override fun onAdClicked(description: String) {
            listener?.let { it.onAdClicked(description) }
        }

        override fun onAdImpression(description: String) {
            listener?.let { it.onAdImpression(description) }
        }

        override fun onAdEvent(code: Int, what: AdState, desc: String) {
            listener?.let { it.onAdEvent(code, what, desc) }
        }

        // Dismissal is reported only from finish and onDestroy.
        override fun onAdDismissed() {
        }
    }

    val viewProvider: NativeAdLoader.NativeViewProvider = object : NativeAdLoader.NativeViewProvider {
        override fun createNativeAdView(): NativeAdView2 {
            val activity: Activity = this@AllLovePDFNativeInterActivity
            val view = activity.layoutInflater.inflate(2131558808, null, false)
            // Same lookup chain as the other native screens, with an added required skip button.
            var missingId = 2131361864
            val iconView = b_2.a(2131361864, view) as AdIconView?
            if (iconView != null) {
                missingId = 2131361865
                val skipButton = b_2.a(2131361865, view) as MaterialButton?
                if (skipButton != null) {
                    missingId = 2131361867
                    val callToAction = b_2.a(2131361867, view) as MaterialButton?
                    if (callToAction != null) {
                        missingId = 2131361868
                        val descView = b_2.a(2131361868, view) as TextView?
                        if (descView != null) {
                            missingId = 2131361871
                            val titleView = b_2.a(2131361871, view) as TextView?
                            if (titleView != null) {
                                missingId = 2131361874
                                val mediaView = b_2.a(2131361874, view) as MediaView?
                                if (mediaView != null) {
                                    missingId = 2131362719
                                    val flagView = b_2.a(2131362719, view) as AppCompatImageView?
                                    if (flagView != null) {
                                        missingId = 2131363118
                                        if ((b_2.a(2131363118, view) as ConstraintLayout?) != null) {
                                            val adLoader = view as RelativeLayout
                                            // The skip button's handler is set directly and is not
                                            // registered with NativeAdView2.
                                            skipButton.setOnClickListener(f_2(activity, 2))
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

    override fun createBinding(): a_2 {
        val view = layoutInflater.inflate(2131558440, null, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        val layout = view as FrameLayout
        // The root FrameLayout is passed twice, so the overlay the ad is added to is the root
        // itself.
        return FramePairBinding(layout, layout)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra leaves positionId empty, and it is passed to showOrLoad unchanged.
        positionId = intent?.getStringExtra("key_positionId") ?:""
        loadAd()
    }

    override fun isFullScreen(): Boolean = true
    override fun isLightStatusBar(): Boolean = true

    fun loadAd() {
        if (isFinishing) return
        val container = (requireBinding() as FramePairBinding).overlay
        // sPendingAdSource is read on every call rather than captured once.
        val source = sPendingAdSource ?: AdShowHelper.pendingNativeAd
        var handle: BannerLoader? = null
        if (source != null) {
            // The shared pending ad is cleared whenever any source is found, including when
            // sPendingAdSource supplied it.
            AdShowHelper.pendingNativeAd = null
            handle = NativeAdLoader.showOrLoad(source, this, container, viewProvider, positionId, innerListener)
        }
        if (handle != null) {
            this.adHandle = handle
        } else {
            finish()
        }
    }

    /**
     * Both the instance copy and the static field are cleared, so onAdDismissed fires at most
     * once.
     */
    override fun finish() {
        super.finish()
        listener?.let { it.onAdDismissed() }
        listener = null
        sAdListener = null
    }

    override fun onDestroy() {
        super.onDestroy()
        listener?.let { it.onAdDismissed() }
        listener = null
        sAdListener = null
        // Cleanup failures are swallowed so that teardown always completes.
        try {
            (requireBinding() as FramePairBinding).overlay.removeAllViews()
            adHandle?.destroy()
            adHandle = null
        } catch (_: Throwable) {
        }
    }

    /**
     * This screen keeps no paused state, so resuming never reloads the ad.
     */
    override fun onResume() {
        super.onResume()
        window.run {
            decorView.systemUiVisibility = decorView.systemUiVisibility or 4098
            navigationBarColor = 0
        }
        actionBar?.hide()
    }
}
