/*
 * Adapts the ATNative native-ad loader to AdAdapter2. load builds the loader once per adapter and
 * starts a request, and show takes the fetched NativeAd and binds its material into the views of a
 * NativeAdView2 placeholder wrapped in an ATNativeAdView. load must run before show, because it
 * sets placementId and the loader that show reads. show, onConsumed and load (when the loader is
 * not ready) remove the placement from AdSdkInitializer.loadedPlacements, creating that shared
 * helper in AdCacheHolder first if needed. destroy drops the loader and the ad, so the next load
 * builds a fresh loader.
 */
package app.ads2

import adcache.AdCacheHolder
import adview.NativeAdView2
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import core.AppContext
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeImageView
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.api.NativeAd
import com.mitavio.sdk.api.nativead.AdIconView

class NativeAdAdapter(forwarder: AdEventForwarder) : AdAdapter2(forwarder) {
    /**
     * Created by load and kept across calls until destroy clears it.
     */
    @JvmField var nativeLoader: ATNative? = null
    /**
     * Refreshed from the loader by show; show returns false while it stays null.
     */
    @JvmField var nativeAd: NativeAd? = null
    /**
     * Placement of the last load; show and onConsumed use it to clear the entry in
     * loadedPlacements.
     */
    @JvmField var placementId: String = ""
    @JvmField
    var price = 0.0

    override fun load(id: String, params: HashMap<String, Any>) {
        placementId = id
        val context: Context? = AppContext.getContext()
        var started = false

        if (context != null) {
            // The loader is created only on the first load after construction or destroy; later
            // loads reuse it, together with the id and listeners it was built with.
            if (nativeLoader == null) {
                nativeLoader = ATNative(context, id, NativeLoadListener(this, id)).apply {
                    setAdSourceStatusListener(NativeBiddingListener(this@NativeAdAdapter, id))
                }
            }

            val info = nativeLoader?.checkAdStatus()
            // When the loader reports not ready, the placement's entry in loadedPlacements is
            // removed; a null status leaves the entry untouched.
            if (info != null && !info.isReady) {
                if (AdCacheHolder.adSdkInitializer == null) AdCacheHolder.adSdkInitializer =
                    AdSdkInitializer()
                (AdCacheHolder.adSdkInitializer as? AdSdkInitializer)?.loadedPlacements?.remove(
                    id
                )
            }

            // load ads
            nativeLoader?.let {
                it.makeAdRequest()
                started = true
            }
        }

        // Reached when no context is available, so no loader exists and no request was made; the
        // failure is reported with code -10008.
        if (!started) {
            onLoadFailed(-10008, "ERROR_LOAD_NULL")
        }
    }

    override fun show(container: ViewGroup, placeholder: NativeAdView2): Boolean {
        // Readiness is withdrawn first, so even a failed show leaves the adapter marked not ready.
        notifyUnReady()

        if (AdCacheHolder.adSdkInitializer == null) AdCacheHolder.adSdkInitializer =
            AdSdkInitializer()
        (AdCacheHolder.adSdkInitializer as? AdSdkInitializer)?.loadedPlacements?.remove(
            placementId
        )

        val loader = nativeLoader
        if (loader != null) {
            // Each show takes the loader's current ad, replacing any earlier one, even with null.
            nativeAd = loader.getNativeAd()

            // toString on a missing entry yields the text "null", so only an explicit "admob"
            // value matches below.
            val customValue = loader.checkAdStatus()?.getATTopAdInfo()?.getExtInfoMap()
                ?.get("custom").toString()

            // AdMob-backed ads are fetched once more; the result is not used
            if (customValue == "admob") {
                loader.getNativeAd()
            }
        }

        // When the loader is absent, the ad stored earlier is used; with no ad at all, nothing is
        // shown.
        val myNativeAd = nativeAd ?: return false

        (placeholder.parent as? ViewGroup)?.removeView(placeholder)
        // The placeholder is detached from any old parent first because it is added into
        // nativeAdView below, and an Android view can have only one parent.
        container.visibility = View.VISIBLE
        placeholder.visibility = View.VISIBLE

        myNativeAd.setNativeEventListener(NativeEventListener(this))
        myNativeAd.setDislikeCallbackListener(AdDislikeAdapter(this))

        // Express ads and ads without material are refused only after the listeners are attached
        // and the container is made visible, so the caller gets false with the container showing.
        if (myNativeAd.isNativeExpress() || myNativeAd.getAdMaterial() == null) {
            return false
        }

        return try {
            val nativeAdView = ATNativeAdView(placeholder.context)
            // -2 is WRAP_CONTENT for both width and height.
            var lp = RelativeLayout.LayoutParams(-2, -2)
            lp = lp.apply { addRule(RelativeLayout.END_OF) }

            // The container is emptied so that only the new ATNativeAdView remains in it.
            container.removeAllViews()
            container.addView(nativeAdView, lp)

            val prepare = ATNativePrepareInfo()
            val adMaterial = myNativeAd.getAdMaterial()
            val clickViews = ArrayList<View>()

            // Title, description and call-to-action follow one pattern: a missing view is skipped,
            // and empty text hides the view with GONE. Otherwise the text is set when the view is
            // a TextView, and the view is registered with prepare and added to the click list.
            val title = adMaterial.getTitle()
            val adTitleView = placeholder.getTitleView()
            if (adTitleView != null) {
                if (title != null && title.length > 0) {
                    if (adTitleView is TextView) {
                        val tv = adTitleView
                        tv.text = title
                    }
                    prepare.setTitleView(adTitleView)
                    clickViews.add(adTitleView)
                    adTitleView.visibility = View.VISIBLE
                } else {
                    adTitleView.visibility = View.GONE
                }
            }

            val description = adMaterial.getDescriptionText()
            val adDescView = placeholder.getDescView()
            if (adDescView != null) {
                if (description != null && description.length > 0) {
                    if (adDescView is TextView) {
                        val tv2 = adDescView
                        tv2.text = description
                    }
                    prepare.setDescView(adDescView)
                    clickViews.add(adDescView)
                    adDescView.visibility = View.VISIBLE
                } else {
                    adDescView.visibility = View.GONE
                }
            }

            val cta = adMaterial.getCallToActionText()
            val adCtaView = placeholder.getCallToActionView()
            if (adCtaView != null) {
                if (cta != null && cta.length > 0) {
                    if (adCtaView is TextView) {
                        val tv3 = adCtaView
                        tv3.text = cta
                    }
                    prepare.setCtaView(adCtaView)
                    clickViews.add(adCtaView)
                    adCtaView.visibility = View.VISIBLE
                } else {
                    adCtaView.visibility = View.GONE
                }
            }

            // The icon uses the SDK's own icon view first, then the icon URL loaded into an
            // ATNativeImageView; with neither, the slot becomes INVISIBLE and keeps its space,
            // unlike the text views, which become GONE.
            val adIconView = adMaterial.getAdIconView()
            val iconImageUrl = adMaterial.getIconImageUrl()
            val container: AdIconView? = placeholder.getAdIconView()
            if (container != null) {
                container.removeAllViews()
                val atNativeImageView = ATNativeImageView(placeholder.getContext())
                if (adIconView != null) {
                    container.addView(adIconView)
                    prepare.setIconView(adIconView)
                    clickViews.add(adIconView)
                    container.setVisibility(View.VISIBLE)
                } else if (iconImageUrl == null || iconImageUrl.isEmpty()) {
                    container.setVisibility(View.INVISIBLE)
                } else {
                    container.addView(atNativeImageView)
                    atNativeImageView.setImage(iconImageUrl)
                    prepare.setIconView(atNativeImageView)
                    clickViews.add(atNativeImageView)
                    container.setVisibility(View.VISIBLE)
                }
            }

            val mainImageLayout = FrameLayout(placeholder.getContext())
            val adMediaView: View? = adMaterial.getAdMediaView(mainImageLayout)
            val mainImageLayoutParams =
                FrameLayout.LayoutParams(-1, -2)
            mainImageLayout.removeAllViews()
            // A media view that already has a parent is detached first, then centered at full
            // width (-1 is MATCH_PARENT) inside mainImageLayout and added to the click list.
            if (adMediaView != null) {
                if (adMediaView.getParent() != null) {
                    (adMediaView.getParent() as ViewGroup).removeView(adMediaView)
                }
                mainImageLayoutParams.gravity = Gravity.CENTER
                adMediaView.setLayoutParams(mainImageLayoutParams)
                mainImageLayout.addView(adMediaView, mainImageLayoutParams)
                clickViews.add(adMediaView)
                mainImageLayout.visibility = View.VISIBLE
            } else if (adMaterial.getMainImageUrl() == null || adMaterial.getMainImageUrl()
                    .isEmpty()
            ) {
                mainImageLayout.removeAllViews()
                mainImageLayout.visibility = View.GONE
            } else {
                // With no media view but a main image URL, the URL is loaded into a new image
                // view, which is registered as the main image and made clickable.
                val atNativeImageView = ATNativeImageView(placeholder.getContext())
                atNativeImageView.setImage(adMaterial.getMainImageUrl())
                atNativeImageView.setLayoutParams(mainImageLayoutParams)
                mainImageLayout.addView(atNativeImageView, mainImageLayoutParams)
                prepare.setMainImageView(atNativeImageView)
                clickViews.add(atNativeImageView)
                mainImageLayout.visibility = View.VISIBLE
            }

            val mediaView = placeholder.getMediaView()
            // If the placeholder has no media view, mainImageLayout is built but never attached.
            mediaView?.addView(mainImageLayout)

            prepare.setClickViewList(clickViews)
            // Both SDK calls below receive the finished tree: nativeAdView already holds the
            // filled placeholder, and prepare already holds the click list.
            nativeAdView.addView(placeholder)

            myNativeAd.renderAdContainer(nativeAdView, placeholder)
            myNativeAd.prepare(nativeAdView, prepare)

            true
        } catch (t: Throwable) {
            // Any failure while building the views is printed and reported as a failed show.
            t.printStackTrace()
            false
        }
    }

    override fun destroy() {
        // Only references are dropped; the next load builds a new loader.
        nativeAd = null
        nativeLoader = null
    }

    override fun onConsumed() {
        // Consuming an ad withdraws readiness and frees the placement in loadedPlacements, the
        // same steps show takes.
        notifyUnReady()

        val info = nativeLoader?.checkAdStatus()?.getATTopAdInfo()?.getExtInfoMap()
        // AdMob-backed ads are fetched once more; the result is not used
        if (info?.get("custom").toString() == "admob") {
            nativeLoader?.getNativeAd()
        }

        if (AdCacheHolder.adSdkInitializer == null) AdCacheHolder.adSdkInitializer =
            AdSdkInitializer()
        (AdCacheHolder.adSdkInitializer as? AdSdkInitializer)?.loadedPlacements?.remove(
            placementId
        )
    }

    /**
     * True when there is no loader, the loader returns no status, or the status is not ready.
     */
    override fun needsReload(): Boolean =
        nativeLoader?.checkAdStatus()?.isReady != true
}
