/*
 * Shows an inline ad in a container, picking by revenue between the fallback loader and the native
 * placement. For a banner-type winner, a native banner is taken from its factory and matched to an
 * SDK adapter by source. If every readiness check passes, the banner is rendered by a coroutine;
 * otherwise the error goes through its onError. A native-type winner renders itself into a view
 * built by the provider. The returned session is null when neither placement has a price or the
 * winner is of neither type.
 */
package app.ad

import android.app.Activity
import android.view.ViewGroup
import app.ads.state.AdLoader2
import adcache.AdCacheHolder
import app.ads2.AdCallback
import app.ads2.AdSdkInitializer
import app.ads2.AdSession
import app.ads2.AdUtils
import app.ads2.EmptyPlacementAdapter
import app.ads2.FacebookBidder
import app.ads2.NativeBannerLoader
import app.ads2.OmState
import app.ads2.ShowAdCoroutine
import ads.AdProvider
import ads.NativeAd2
import ads.AdEventForwarder
import ads.BannerAd2
import adunit.AdBase
import adunit.BannerAdData
import app.common2.Analytics
import ads2.AdPlacement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// 展示原生广告AdView
fun showAdInGroup(
    activity: Activity,
    adContainer: ViewGroup,
    provider: NativeAdLoader.NativeViewProvider,
    positionId: String,
    analyticsId: String,
    showAdEventLog: Boolean,
    adEventListener: Analytics.AdListener2,
): AdSession? {
    val mainPosition = NoopAdListener.fallbackLoader
    val nativePosition = NativeAdLoader.nativePlacement
    var adView: AdSession? = null
    var sdk: AdCallback? = null

    // If neither placement has a price, nothing is requested and null is returned.
    if (mainPosition.priceInfo == null && nativePosition.priceInfo == null) {
        return adView
    }
    val (best, _) = AdRevenueTracker.choosePair(
        Pair<AdProvider<*>, Double?>(mainPosition, mainPosition.revenue),
        nativePosition?.let { Pair<AdProvider<*>, Double?>(it, it.revenue) }
    ) as Pair<*, *>
    val adCreater = best as AdLoader2<*>

    // The fallback loader is tracked under positionId and the native placement under analyticsId.
    // This id drives the request event, the placement change and the banner group.
    val finalPositionId = if (best == mainPosition) positionId else analyticsId

    if (showAdEventLog) {
        Analytics.sendEvent("ad_request_3", finalPositionId)
        //执行requestAd操作
        adCreater.onPlacementChanged(finalPositionId)
    }

    if (adCreater is BannerAd2) {
        val wrapper = adCreater.ad as BannerAdData
        val unitName = AdPlacement.resolveGroup(finalPositionId)
        @Suppress("UNCHECKED_CAST")
        val listener = AdEventForwarder(adCreater as AdProvider<AdBase<*, *>>, adEventListener, finalPositionId)
        val controller = wrapper.factory
        // When takeAd yields nothing, the listener is queued on the pool below instead of showing
        // anything.
        val nativeAd = controller.takeAd(listener) as NativeBannerLoader?
        if (nativeAd != null) {
            nativeAd.adSettings = listener
            val config = nativeAd.report
            config.tag = unitName
            AdUtils.prepare(config)
            val platformInfo = nativeAd.source
            if (platformInfo != null) {
                // 按平台取对应的SDK
                when (platformInfo.adSource) {
                    4 -> {
                        if (AdCacheHolder.emptyPlacementAdapter == null) {
                            AdCacheHolder.emptyPlacementAdapter = EmptyPlacementAdapter()
                        }
                        sdk = AdCacheHolder.emptyPlacementAdapter
                    }
                    11 -> {
                        if (AdCacheHolder.facebookBidder == null) {
                            AdCacheHolder.facebookBidder = FacebookBidder()
                        }
                        sdk = AdCacheHolder.facebookBidder
                    }
                    26 -> {
                        if (AdCacheHolder.adSdkInitializer == null) {
                            AdCacheHolder.adSdkInitializer = AdSdkInitializer()
                        }
                        sdk = AdCacheHolder.adSdkInitializer
                    }
                }
            }
            // Checks run in order: SDK initialised (-20008), load state OM_SUCCESS (-20009), not
            // expired (-20010), renderer present (-20011). The first failing check is reported and
            // nothing is rendered.
            if (sdk != null && sdk.isInitialized()) {
                if (nativeAd.state != OmState.OM_SUCCESS) {
                    nativeAd.onError(-20009, "ERROR_AD_SHOW_NO_LOAD")
                } else if (nativeAd.isExpired()) {
                    nativeAd.onError(-20010, "ERROR_AD_SHOW_EXPIRED")
                } else {
                    val renderer = nativeAd.currentAdapter
                    if (renderer != null) {
                        // GlobalScope means rendering runs after this function returns and isn't
                        // cancelled with the activity.
                        GlobalScope.launch(Dispatchers.Main) {
                            ShowAdCoroutine(renderer, activity, adContainer, nativeAd, null).invokeSuspend(Unit)
                        }
                    } else {
                        nativeAd.onError(-20011, "ERROR_AD_SHOW_NULL")
                    }
                }
            } else {
                nativeAd.onError(-20008, "ERROR_AD_SHOW_SDK_NO_INIT")
            }
            // The banner is returned as the session even when an error was reported above.
            adView = nativeAd
        }
        val tracker = controller.pool
        if (nativeAd != null) {
            tracker.checkPriority(nativeAd)
        } else {
            tracker.offerCallback(controller.placement, listener)
        }
    } else if (adCreater is NativeAd2) {
        //是原生广告
        adView = adCreater.showInView(activity, adContainer, provider.createView(), analyticsId, adEventListener)
    }
    return adView
}
