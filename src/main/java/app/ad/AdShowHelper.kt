/*
 * Decides whether and how to show a full-screen ad for a position, choosing by revenue between the
 * interstitial placement and the native placement that AdViewShower also uses. showAd checks the
 * load switch and a back-preload cooldown, then asks buildAdPair for the winner. The winner is
 * either shown directly or, for native ads, left in static fields of a separate activity that is
 * then started. A listener built on each call runs the caller's callback on state reports and
 * pauses, and on load refreshes subscription switches and a timestamp kept in MMKV.
 */
package app.ad

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import app.ads.state.AdLoader2
import app.ads.state.AdState
import app.ads.state.AdStateListener
import ads.AdProvider
import ads.FullscreenAd
import app.common.SwitchConfig
import app.common2.Analytics
import app.common2.KeyValueStore
import app.ads2.AdsGlobals
import ads2.AdPlacement
import app.storage.MmkvInitializer
import com.selravex.allpdf.view.ui.other.AllLovePDFNativeInterActivity
import com.tencent.mmkv.MMKV

object AdShowHelper : AdStateListener {
    val interAppPosition = FullscreenAd("INTER_APP") //插屏广告
    /**
     * Holds the native ad most recently routed to the native interstitial activity; it is
     * volatile, so a write from showAd is visible to other threads.
     */
    @Volatile
    var pendingNativeAd: AdLoader2<*>? = null

    fun registerAds() {
        interAppPosition.loadAd(true, this)
        NativeAdLoader.nativePlacement.loadAd(true, NativeAdLoader.INSTANCE)
    }

    /**
     * Pairs each placement with its current revenue and lets AdRevenueTracker.choosePair pick one.
     * The revenue is cast to non-null, and showAd compares it with -1.0 to tell whether anything
     * is ready.
     */
    fun buildAdPair(positionId: String): Pair<AdProvider<*>, Double> {
        val pairInter = Pair<AdProvider<*>, Double?>(interAppPosition, interAppPosition.revenue)
        val pairNative = if (positionId == "open_file_2") {
            Pair<AdProvider<*>, Double?>(NativeAdLoader.nativePlacement, NativeAdLoader.nativePlacement.revenue)
        } else {
            NativeAdLoader.nativePlacement?.let { Pair<AdProvider<*>, Double?>(it, it.revenue) }
        }
        @Suppress("UNCHECKED_CAST")
        return AdRevenueTracker.choosePair(pairInter, pairNative) as Pair<AdProvider<*>, Double>
    }

    /**
     * Returns false when gated off or when showing throws, null when no placement has revenue
     * above -1.0, and true once a show or activity launch has started. The callback runs at once
     * on the gated paths and otherwise through the listener below. With adIntoDhEntrance set and
     * no ad ready, neither the callback nor the NO_READY report happens, so that caller must
     * handle null.
     */
    fun showAd(
        activity: Activity,
        positionId: String,
        previewAdPositionId: String,
        analyticsId: String,
        adIntoDhEntrance: Boolean,
        callback:(() -> Unit)?
    ): Boolean? {
        //以下是校验分发准入逻辑
        val splashNotEnabled = AdsGlobals.loadEnabled
        val previewNotEnabled = AdsGlobals.loadEnabled
        //开关是否都开着
        if (!splashNotEnabled && !previewNotEnabled) {
            callback?.invoke()
            return false
        }
        // A recent back preload puts the show in cooldown: the show event is logged as "cooling"
        // and the caller continues without an ad.
        if (AdRevenueTracker.isBackPreloadRecent()) {
            Analytics.sendEvent(
                AdPlacement.toShowEventName(analyticsId),
                "cooling",
            )
            callback?.invoke()
            return false
        }
        // Each reportState and each onPause runs the callback, so it can fire more than once for
        // one show.
        val listenerDelegate = object : Analytics.AdListener2(6) {
            override fun loadAd(positionId: String) {
                // For prompt positions, a stored subscription flag of 0 clears the subscription
                // check and re-enables the switch. The flag also counts as 0 when MMKV throws.
                if (positionId in SwitchConfig.promptKeys) {
                    if (AdsGlobals.loadEnabled) {
                        //没有订阅标记时重置订阅开关
                        val needSubscription = if (!TextUtils.isEmpty("KEY_NEED_SUBSCRIPTION")) {
                            try {
                                // MMKV is created lazily with a check inside a lock on
                                // MmkvInitializer, so concurrent callers don't create it twice.
                                if (KeyValueStore.mmkv == null) {
                                    synchronized(MmkvInitializer::class.java) {
                                        if (KeyValueStore.mmkv == null) {
                                            MmkvInitializer.initialize()
                                            KeyValueStore.mmkv = MMKV.defaultMMKV()
                                        }
                                    }
                                }
                                KeyValueStore.mmkv?.decodeInt("KEY_NEED_SUBSCRIPTION", 0) ?: 0
                            } catch (e: Throwable) {
                                0
                            }
                        } else {
                            0
                        }
                        if (needSubscription == 0) {
                            SwitchConfig.subscriptionChecked = false
                            SwitchConfig.enabled = true
                        }
                    }
                }
                // Write failures here are swallowed, so loading still reaches super.loadAd.
                AdRevenueTracker.saveF2Time()
                val currentTimeMillis = System.currentTimeMillis()
                if (!TextUtils.isEmpty("f2_y3SstF")) {
                    try {
                        if (KeyValueStore.mmkv == null) {
                            synchronized(MmkvInitializer::class.java) {
                                if (KeyValueStore.mmkv == null) {
                                    MmkvInitializer.initialize()
                                    KeyValueStore.mmkv = MMKV.defaultMMKV()
                                }
                            }
                        }
                        KeyValueStore.mmkv?.encode("f2_y3SstF", currentTimeMillis)
                    } catch (e: Throwable) {
                    }
                }
                super.loadAd(positionId)
            }
            override fun reportState(adType: Int, state: AdState, positionId: String) {
                super.reportState(adType, state, positionId)
                callback?.invoke()
            }
            override fun onPause() {
                callback?.invoke()
            }
        }
        try {
            val (adProvider, revenue) = buildAdPair(previewAdPositionId)
            // The negated comparison also treats NaN as not ready; for example, a revenue of -1.0
            // means no ad, while 0.0 proceeds.
            if (!(revenue > -1.0)) {
                if (!adIntoDhEntrance) {
                    Analytics.sendEvent("ad_request_6", "ad_" + analyticsId + "_error")
                    listenerDelegate.reportState(0, AdState.NO_READY, analyticsId)
                }
                return null
            }
            //到达这里说明是正常出广告的逻辑，前面校验准入逻辑都通过，而且现在有广告可以渲染
            val ad = adProvider as AdLoader2<*>
            // The native activity gets previewAdPositionId as key_positionId, while the placement
            // itself is switched to positionId.
            if(ad.adType == 4){//原生广告需要跳转到AllLovePDFNativeInterActivity页面去渲染
                pendingNativeAd = ad
                //开始加载预览界面广告
                Analytics.sendEvent("ad_request_6", previewAdPositionId)
                //执行requestAd操作
                ad.onPlacementChanged(positionId)
                //将结果通知到AllLovePDFNativeInterActivity中，走通用化实现流程
                AllLovePDFNativeInterActivity.sAdListener = listenerDelegate
                AllLovePDFNativeInterActivity.sPendingAdSource = ad
                activity.startActivity(
                    Intent(activity, AllLovePDFNativeInterActivity::class.java).putExtra("key_positionId", previewAdPositionId)
                )
            }else {
                //开始加载预览界面广告
                Analytics.sendEvent("ad_request_6", positionId)
                //执行requestAd操作
                ad.onPlacementChanged(positionId)
                ad.showAd(activity, positionId, listenerDelegate)
            }
            return true
        }catch (exception: Throwable) {
            exception.printStackTrace()
            // Reporting through the delegate also runs the callback, so the caller continues after
            // a failure.
            listenerDelegate.reportState(0, AdState.SHOW_ERROR, analyticsId)
            return false
        }
    }

    /**
     * The Boolean? result is dropped, so only the callback signals that the flow has finished.
     */
    fun showAdWithCallback(
        activity: Activity,
        positionId: String,
        previewAdPositionId: String,
        analyticsId: String,
        callback:(() -> Unit)?
    ) {
        showAd(activity, positionId, previewAdPositionId, analyticsId, false, callback)
    }

    /**
     * Load-state updates from the interstitial load started in registerAds are ignored.
     */
    override fun onStateChanged(state: AdState) = Unit
}
