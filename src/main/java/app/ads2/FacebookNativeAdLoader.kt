/*
 * Loads a Facebook Audience Network native ad by bid and binds it into a caller-supplied
 * NativeAdView2. load creates a fresh NativeAd, keeps it in nativeAd and starts loading with a
 * listener whose callbacks are forwarded to base-class hooks. show needs that stored ad and
 * returns false without it. It wraps the view in a NativeAdLayout, registers the view's clickable
 * parts and places the wrapper in the target group. destroy drops the ad, after which needsReload
 * reports true.
 */
package app.ads2

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import adview.NativeAdView2
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import core.AppContext

class FacebookNativeAdLoader(config: AdEventForwarder) : AdAdapter2(config) {

    /**
     * Set by load and cleared by destroy; show and needsReload both read it, so whether it is null
     * is what marks whether an ad is held.
     */
    var nativeAd: NativeAd? = null

    override fun load(unitId: String, adInfo: HashMap<String, Any?>) {
        val context = AppContext.getContext()
        // Each call builds a new NativeAd and overwrites the field, so later show and destroy
        // calls act on this newest one.
        nativeAd = NativeAd(context, unitId)
        try {
            val loadAdConfig = nativeAd?.run {
                // The bid comes from an adInfo entry converted with toString, so a missing entry
                // or a null value becomes the text "null".
                buildLoadAdConfig()
                    .withBid(adInfo["jNNiZNcT"].toString())
                    .withAdListener(FacebookAdListener())
                    .build()
            }
            nativeAd?.loadAd(loadAdConfig)
        } catch (throwable: Throwable) {
            onLoadFailed(-10007, "ERROR_LOAD_EXCEPTION")
        }
    }

    override fun show(group: ViewGroup, view: NativeAdView2): Boolean {
        val ad = nativeAd ?: return false
        return try {
            // A view can have only one parent, so it is detached from any earlier wrapper before
            // it is added to a new NativeAdLayout below.
            if (view.parent is ViewGroup) {
                (view.parent as ViewGroup).removeView(view)
            }
            group.visibility = View.VISIBLE
            view.visibility = View.VISIBLE
            // Clears the ad's previous registration so the same ad can be bound again to a new
            // layout.
            ad.unregisterView()
            val adView = NativeAdLayout(view.context)
            // Collects every non-null part of the view; these become the clickable views when the
            // ad is registered.
            val clickables = ArrayList<View>()
            view.mediaView?.run {
                // Media views from an earlier show are removed before fresh MediaView instances
                // are added below.
                removeAllViews()
                clickables.add(this)
            }
            view.adIconView?.run {
                removeAllViews()
                clickables.add(this)
            }
            // Text is filled only when a part is a TextView, but every non-null part is still made
            // clickable.
            view.titleView?.let {
                if (it is TextView) it.text = ad.advertiserName
                clickables.add(it)
            }
            view.descView?.let {
                if (it is TextView) it.text = ad.adBodyText
                clickables.add(it)
            }
            view.callToActionView?.let {
                if (it is TextView) it.text = ad.adCallToAction
                clickables.add(it)
            }
            val vMediaView = MediaView(view.context)
            val vIconView = MediaView(view.context)
            view.mediaView?.addView(vMediaView)
            view.adIconView?.addView(vIconView)

            // Iterates from the last child down so that removing one doesn't shift the indices
            // still to be checked; this leaves a single options view after repeated shows.
            for (i in view.childCount - 1 downTo 0) {
                if (view.getChildAt(i) is AdOptionsView) view.removeViewAt(i)
            }
            val adOptionView = AdOptionsView(view.context, ad, adView)
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }
            view.addView(adOptionView, layoutParams)
            adOptionView.bringToFront()

            val layoutParams2 = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.END_OF)
            }
            adView.addView(view, layoutParams2)
            // Registers the wrapper with the two new MediaViews and the collected clickables.
            ad.registerViewForInteraction(adView, vMediaView, vIconView, clickables)

            // The icon tag goes on the new icon MediaView rather than on its container.
            NativeAdBase.NativeComponentTag.tagView(vIconView, NativeAdBase.NativeComponentTag.AD_ICON)
            view.titleView?.run {
                NativeAdBase.NativeComponentTag.tagView(this, NativeAdBase.NativeComponentTag.AD_TITLE)
            }
            view.descView?.run {
                NativeAdBase.NativeComponentTag.tagView(this, NativeAdBase.NativeComponentTag.AD_BODY)
            }
            view.callToActionView?.run {
                NativeAdBase.NativeComponentTag.tagView(this, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION)
            }
            // The group is emptied so that it ends up holding only the new wrapper.
            group.removeAllViews()
            val layoutParams3 = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.END_OF)
            }
            group.addView(adView, layoutParams3)
            true
        } catch (loadError: Throwable) {
            // Any failure while binding is printed and reported as false, and views already
            // changed stay as they are.
            loadError.printStackTrace()
            false
        }
    }

    override fun destroy() {
        // Releases the SDK ad and clears the field, so needsReload returns true until the next
        // load.
        nativeAd?.destroy()
        nativeAd = null
    }

    override fun onConsumed() {

    }

    override fun needsReload(): Boolean {
        return nativeAd == null
    }

    /**
     * Being an inner class, the listener calls the hooks of the enclosing loader.
     */
    inner class FacebookAdListener : NativeAdListener {
        override fun onError(ad: Ad, error: AdError) {
            // The SDK's own error code and message are passed to onLoadFailed.
            onLoadFailed(error.errorCode, error.errorMessage)
        }

        override fun onAdClicked(ad: Ad) {
            this@FacebookNativeAdLoader.onAdReady()
        }

        override fun onLoggingImpression(ad: Ad) {
            onAdClicked2()
        }

        override fun onMediaDownloaded(ad: Ad) {

        }

        override fun onAdLoaded(ad: Ad) {
            onAdShown()
        }
    }

}
