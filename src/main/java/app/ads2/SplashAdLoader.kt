/*
 * Wraps one splash ad object from the AnyThink SDK, reused across loads, and shows it either in a
 * container named by the launching intent or in a new frame overlaid on the activity's content.
 * loadAd creates the ad on first use and otherwise reloads the existing one. show, onPrepare and
 * loads that find the ad not ready remove placementId from the shared AdSdkInitializer's
 * loadedPlacements, creating that shared holder first if it is absent. release hides the container
 * and drops the ad, so the next loadAd builds a new one.
 */
package app.ads2

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import adcache.AdCacheHolder
import com.anythink.splashad.api.ATSplashAd
import core.AppContext

/**
 * Wraps one splash ad per loader. The placement is kept out of the loaded set while its ad isn't
 * ready.
 */
class SplashAdLoader(config: AdListenerAdapter) : AdController(config) {

    @JvmField var splashAd: ATSplashAd? = null
    @JvmField var splashContainer: ViewGroup? = null
    @JvmField var floorPrice = 0.0
    /**
     * Set by every loadAd call and used as the key that is removed from the shared
     * loaded-placement set.
     */
    @JvmField var placementId: String = ""

    override fun loadAd(unitId: String, adInfo: HashMap<String, Any?>) {
        placementId = unitId
        val context = AppContext.getContext()
        context?.run {
            // The SDK object and its two listeners are created only once per loader; later calls
            // reuse the object and just reload it.
            if (splashAd == null) {
                splashAd = ATSplashAd(this, unitId, SplashAdListener(this@SplashAdLoader, unitId), 20000)
                splashAd?.setAdSourceStatusListener(SplashBiddingListener(this@SplashAdLoader, unitId))
                if (splashAd?.isAdReady == false) {
                    if (AdCacheHolder.adSdkInitializer == null) {
                        AdCacheHolder.adSdkInitializer = AdSdkInitializer()
                    }
                    AdCacheHolder.adSdkInitializer?.loadedPlacements?.remove(placementId)
                }
            } else {
                if (!splashAd?.isAdReady!!) {
                    if (AdCacheHolder.adSdkInitializer == null) {
                        AdCacheHolder.adSdkInitializer = AdSdkInitializer()
                    }
                    AdCacheHolder.adSdkInitializer?.loadedPlacements?.remove(placementId)
                }
            }
            // Whenever the ad object exists, a load is started and the method returns, so the
            // failure report below is reached only when the application context is null.
            if (splashAd != null) {
                splashAd?.loadAd()
                return
            }
        }
        onLoadFailed(-10008, "ERROR_LOAD_NULL")
    }

    override fun show(activity: Activity): Boolean {
        // Runs even when no ad is ready, so a show that returns false still leaves the placement
        // out of the loaded set.
        notifyUnReady()
        if (AdCacheHolder.adSdkInitializer == null) {
            AdCacheHolder.adSdkInitializer = AdSdkInitializer()
        }
        AdCacheHolder.adSdkInitializer?.loadedPlacements?.remove(placementId)
        if (splashAd?.isAdReady == true) {
            // The intent may name a container view; otherwise the ad is overlaid on the first content child
            val containerId =
                (activity.intent ?: Intent()).getStringExtra("jEXmkPQL")
            // An empty or absent extra selects the overlay path.
            if (TextUtils.isEmpty(containerId)) {
                splashContainer = FrameLayout(activity.applicationContext)
                try {
                    // A missing content view, a content view with no children, or a first child
                    // that isn't a ViewGroup makes show return false before anything is shown.
                    val contentView = activity.findViewById<View>(android.R.id.content) ?: return false
                    if ((contentView as ViewGroup).childCount > 0) {
                        val childContainer =
                            contentView.getChildAt(0) ?: return false
                        if (childContainer is ViewGroup) {
                            splashContainer!!.visibility = View.VISIBLE
                            childContainer.addView(
                                splashContainer,
                                ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            )
                        } else return false
                    } else return false
                } catch (ignore: Throwable) {
                    ignore.printStackTrace()
                }
                // Also reached after an exception, since the catch only prints it; the frame
                // created above is passed even if attaching it failed.
                splashAd?.show(activity, splashContainer!!)
            } else {
                val containerRoot = containerId?.let {
                    // Resolves the extra as an id resource name in the app package; getIdentifier
                    // returns 0 when no such id exists, and the next check turns that into false.
                    activity.resources.getIdentifier(
                        it, "id", activity.packageName
                    )
                } ?: return false
                if (containerRoot <= 0) return false
                splashContainer = activity.findViewById<View>(containerRoot) as? ViewGroup ?: return false
                splashContainer?.visibility = View.VISIBLE
                splashAd?.show(activity, splashContainer)
            }
            // True means show was requested on a ready ad, not that the SDK displayed it.
            return true
        }
        return false
    }

    override fun isEmpty(): Boolean {
        // An existing ad that isn't ready still counts as empty.
        return splashAd == null || splashAd?.isAdReady != true
    }

    override fun release() {
        splashContainer?.visibility = View.GONE
        // Clears the ad listener before dropping the reference; the next loadAd then creates a
        // fresh ad with new listeners.
        splashAd?.setAdListener(null)
        splashAd = null
    }

    override fun onPrepare() {
        // The same unready-and-remove step that show begins with.
        notifyUnReady()
        if (AdCacheHolder.adSdkInitializer == null) {
            AdCacheHolder.adSdkInitializer = AdSdkInitializer()
        }
        AdCacheHolder.adSdkInitializer?.loadedPlacements?.remove(placementId)
    }
}
