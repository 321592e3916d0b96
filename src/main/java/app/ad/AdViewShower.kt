package app.ad

import android.app.Activity
import android.support.v4.media.e_2
import android.view.ViewGroup
import app.ads.state.AdLoader2
import app.adsdk.AdConfigUtils
import app.adsdk.AdSdk
import app.adsdk.AdView
import app.adsdk.NativeAdUnitController
import app.ads2.OmState
import app.adsdk.Platform11Sdk
import app.adsdk.Platform26Sdk
import app.adsdk.Platform4Sdk
import app.adsdk.SdkAdView
import ads.AdProvider
import ads.NativeAd2
import app.adunit.SdkAdListener
import app.adunit.SdkAdPosition
import app.adwrap.AdSourceWrapper
import app.common2.Analytics
import ads2.AdPlacement
import app.sdk.SdkHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// 展示原生广告AdView
fun showAdInGroup(
    activity: Activity,
    adContainer: ViewGroup,
    provider: NativeAdLoader.AdViewProvider,
    positionId: String,
    analyticsId: String,
    showAdEventLog: Boolean,
    adEventListener: Analytics.AdListener2,
): AdView? {
    val mainPosition = MainAdHelper.adPosition
    val nativePosition = NativeAdLoader.nativePlacement
    var adView: AdView? = null
    var sdk: AdSdk? = null

    // Returns null when neither placement has an ad.
    if (!mainPosition.isAvailable() && !nativePosition.isAvailable()) {
        return adView
    }
    val (best, _) = AdRevenueTracker.choosePair(
        Pair<AdProvider, Double?>(mainPosition, mainPosition.revenue),
        nativePosition?.let { Pair<AdProvider, Double?>(it, it.revenue) }
    )
    val adCreater = best as AdLoader2<*>

    // The main placement uses positionId, the native one analyticsId; the chosen id then names the
    // request, the unit and the listener.
    val finalPositionId = if (best == mainPosition) positionId else analyticsId

    // The request is made and logged here only when showAdEventLog is set.
    if (showAdEventLog) {
        e_2.b(3, finalPositionId)
        //执行requestAd操作
        adCreater.loadAd(finalPositionId)
    }

    if (adCreater is SdkAdPosition) {
        val wrapper = adCreater.adSource as AdSourceWrapper
        val unitName = AdPlacement.toUnitName(finalPositionId)
        val listener = SdkAdListener(adCreater, adEventListener, finalPositionId)
        val controller = wrapper.controller as NativeAdUnitController
        // obtainAd may return null; the tracker then records a miss for the unit id.
        val nativeAd = controller.obtainAd(listener) as SdkAdView?
        if (nativeAd != null) {
            nativeAd.listener = listener
            val config = nativeAd.requestConfig
            config.placementName = unitName
            AdConfigUtils.applyConfig(config)
            val platformInfo = nativeAd.platformInfo
            if (platformInfo != null) {
                // 按平台取对应的SDK
                when (platformInfo.platformId) {
                    4 -> {
                        if (SdkHolder.sdk4 == null) {
                            SdkHolder.sdk4 = Platform4Sdk()
                        }
                        sdk = SdkHolder.sdk4
                    }
                    11 -> {
                        if (SdkHolder.sdk11 == null) {
                            SdkHolder.sdk11 = Platform11Sdk()
                        }
                        sdk = SdkHolder.sdk11
                    }
                    26 -> {
                        if (SdkHolder.sdk26 == null) {
                            SdkHolder.sdk26 = Platform26Sdk()
                        }
                        sdk = SdkHolder.sdk26
                    }
                }
            }
            if (sdk != null && sdk.isInitialized()) {
                // Checks run in order: SDK ready, load succeeded, not expired, renderer present;
                // the first failure notifies its code and nothing renders.
                if (nativeAd.omState != OmState.OM_SUCCESS) {
                    nativeAd.notifyError(-20009, "ERROR_AD_SHOW_NO_LOAD")
                } else if (nativeAd.isExpired()) {
                    nativeAd.notifyError(-20010, "ERROR_AD_SHOW_EXPIRED")
                } else {
                    val renderer = nativeAd.renderer
                    if (renderer != null) {
                        // Rendering is posted to the main thread, so this returns before the view
                        // is filled.
                        GlobalScope.launch(Dispatchers.Main) {
                            renderer.render(activity, adContainer, nativeAd)
                        }
                    } else {
                        nativeAd.notifyError(-20011, "ERROR_AD_SHOW_NULL")
                    }
                }
            } else {
                nativeAd.notifyError(-20008, "ERROR_AD_SHOW_SDK_NO_INIT")
            }
            // The ad view is returned even after an error was notified.
            adView = nativeAd
        }
        val tracker = controller.tracker
        if (nativeAd != null) {
            tracker.onAdTaken(nativeAd)
        } else {
            tracker.onAdNotFound(controller.unitId, listener)
        }
    } else if (adCreater is NativeAd2) {
        //是原生广告
        adView = adCreater.showNative(activity, adContainer, provider.provideContentLayout(), analyticsId, adEventListener)
    }
    return adView
}
