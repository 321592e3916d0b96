/*
 * Runs the app-open ad race among an app-open ad, a full-screen ad and a native ad. resetState
 * starts a session and the loads, and each state change goes through onStateChanged. Up to 4000
 * ms, onStateChanged shows only when the primary and full-screen adapters are both ready; from
 * 4001 to 12000 ms, whatever wins by revenue is shown. showLoadedAd marks the session shown, posts
 * the chosen ad or null, cancels stage 2 and clears the stored progress. openAd then displays an
 * ad, sending native ones to a dedicated activity.
 */
package app.ad

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.ads.state.AdLoader2
import app.ads.state.AdState
import app.ads.state.AdStateListener
import app.ads2.AdAdapter
import app.adtype.AdTypeMapping
import ads.AdProvider
import app.adunit.AppOpenAd
import ads.FullscreenAd
import ads.NativeAd2
import app.common2.Analytics
import app.common2.KeyValueStore
import ads2.AdPlacement
import app.storage.MmkvInitializer
import com.selravex.allpdf.view.ui.other.AllLovePDFNativeAdOpenActivity
import com.tencent.mmkv.MMKV
import java.text.DecimalFormat
import kotlinx.coroutines.Job

object AppOpenAdManager : AdStateListener {
    val primaryAd = AppOpenAd()
    val openScreen1Ad = FullscreenAd("open_screen_1")
    val openScreen3Ad = NativeAd2("open_screen_3")
    private val formatter = DecimalFormat("#0.000")

    /**
     * Only the Interact trigger starts a fresh session; other triggers just reload and keep
     * isStarted, isShown and loadedAd. The native ad is skipped for ForegroundAuto, and only
     * Interact passes true to its load.
     */
    fun resetState(
        triggerState: AdRevenueTracker.AutoRunTrigger = AdRevenueTracker.AutoRunTrigger.Interact,
        resultLiveData: MutableLiveData<AdLoader2<*>>? = null,
    ) {
        if (triggerState == AdRevenueTracker.AutoRunTrigger.Interact) {
            this.isStarted = true
            this.resultLiveData = resultLiveData
            this.isShown = false
            this.loadedAd = null
        }
        primaryAd.loadAd(false, this)
        openScreen1Ad.loadAd(false, this)
        if (triggerState != AdRevenueTracker.AutoRunTrigger.ForegroundAuto) {
            openScreen3Ad.loadAd(triggerState == AdRevenueTracker.AutoRunTrigger.Interact, this)
        }
    }

    var isStarted = false
    var isShown = false
    var resultLiveData: MutableLiveData<AdLoader2<*>>? = null
    var stage1Job: Job? = null
    var stage2Job: Job? = null
    var startTime = 0L
    @Volatile var loadProgress = 0//用于app启动埋点

    @Volatile
    var loadedAd: AdLoader2<*>? = null//已经加载的开屏广告

    /**
     * The native ad counts as ready here, unlike in tryShowAd.
     */
    fun hasReadyAd(): Boolean {
        return (primaryAd.priceInfo != null || openScreen1Ad.priceInfo != null || openScreen3Ad.priceInfo != null)
    }

    /**
     * Chooses twice: first between full-screen and native, then the winner against the app-open
     * ad. A final revenue of -1.0 or lower yields null.
     */
    fun pickBestAd(): AdLoader2<*>? {
        val pair1 = Pair<AdProvider<*>, Double?>(openScreen1Ad, openScreen1Ad.revenue)
        val pair2 = Pair<AdProvider<*>, Double?>(openScreen3Ad, openScreen3Ad.revenue)
        val (best, revenue) = AdRevenueTracker.choosePair(pair1, pair2).let {
            AdRevenueTracker.choosePair(it, Pair<AdProvider<*>, Double?>(primaryAd, primaryAd.revenue))
        } as Pair<*, Double>
        return if (revenue > -1.0) {
            best as AdLoader2<*>
        } else null
    }

    /**
     * Stores the winner in loadedAd, null included, and shows it only when it is non-null, after
     * cancelling stage 1.
     */
    fun tryShowAd(caller: String) {
        if (isShown) return
        if (primaryAd.priceInfo == null && openScreen1Ad.priceInfo == null) {
            return
        }
        val best = pickBestAd()
        loadedAd = best
        if (best != null) {
            stage1Job?.cancel()
            showLoadedAd(best)
        }
    }

    /**
     * Ignored until resetState(Interact) has started a session, and again after a show.
     */
    override fun onStateChanged(state: AdState) {
        if (!isStarted || isShown) return
        // With no priced ad the session closes with a null fallback, yet the state switch below
        // still runs.
        if (!hasReadyAd()) {
            showLoadedAd(null, isFallback = true)
        }
        val elapsedMs = System.currentTimeMillis() - startTime
        when (state) {
            AdState.SUCCESS -> {
                // Example: a SUCCESS at 3000 ms or exactly 4000 ms is stage 1. At 6000 ms the
                // offset is 2000, within 1..8000, so tryShowAd runs. At 12500 ms the offset is
                // 8500, so the event is ignored.
                if (elapsedMs <= 4000L) {
                    var best: AdLoader2<*>? = null
                    val primaryController = primaryAd.ad.factory
                    // A missing adapter under the controller's placement counts as not ready.
                    val primaryState = primaryController.loader.adapters[primaryController.placement] as AdAdapter?
                    if (primaryState?.isReady() ?: false) {
                        val openScreen1Controller = openScreen1Ad.ad.factory
                        val openScreen1State = openScreen1Controller.loader.adapters[openScreen1Controller.placement] as AdAdapter?
                        if (openScreen1State?.isReady() ?: false) {
                            stage1Job?.cancel()
                            best = pickBestAd()
                            if (best != null) loadedAd = best
                        }
                    }
                    if (best != null) showLoadedAd(best)
                } else {
                    val elapsedStage2 = elapsedMs - 4000L
                    if (elapsedStage2 in 1L..8000L) {
                        tryShowAd("loadCompleted [In Stage2]")
                    }
                }
            }

            else -> Unit
        }
    }

    /**
     * Runs for every outcome, including a null ad; postValue delivers the value to observers
     * later, on the main thread.
     */
    fun showLoadedAd(ad: AdLoader2<*>?, isFallback: Boolean = false) {
        isShown = true
        resultLiveData?.postValue(ad)
        stage2Job?.cancel()
        stage2Job = null
        // Fallback closes skip the load-time event, which reports the seconds counter kept by
        // LoadMeasureLoop.
        if (!isFallback) {
            Analytics.sendEvent("lanch_load_time", loadProgress.toString())
        }
        if(!TextUtils.isEmpty("key_open_load_measure")) {
            try {
                if (KeyValueStore.mmkv == null) {
                    synchronized(MmkvInitializer::class.java) {
                        if (KeyValueStore.mmkv == null) {
                            MmkvInitializer.initialize()
                            KeyValueStore.mmkv = MMKV.defaultMMKV()
                        }
                    }
                }
                KeyValueStore.mmkv?.removeValueForKey("key_open_load_measure")
            } catch (e: Throwable) {
            }
        }
    }

    //根据当前已经加载好的广告contexter和来源进行区分展示出来
    fun openAd(activity: Activity, ad: AdLoader2<*>, listener: Analytics.AdListener2): Boolean {
        var statisticsId : String
        when (AdTypeMapping.ordinal(ad.adType)) {
            1 -> statisticsId = "open_screen_2"
            2 -> statisticsId = "open_screen_1"
            3 -> statisticsId = "open_screen_3"
            else -> statisticsId = "open_screen_error"
        }
        Analytics.sendEvent("ad_request_1", statisticsId)
        //正式加载广告
        ad.onPlacementChanged("open_screen")
        return try {
            if (ad.adType == 4) {
                //将结果通知到AllLovePDFNativeAdOpenActivity中，走通用化实现流程
                AllLovePDFNativeAdOpenActivity.sAdListener = listener
                AllLovePDFNativeAdOpenActivity.sPendingAdSource = ad
                activity.startActivity(Intent(activity, AllLovePDFNativeAdOpenActivity::class.java))
            } else {
                //其他广告
                ad.showAd(activity, statisticsId, listener)
            }
            true
        }catch (e: Throwable) {
            e.printStackTrace()
            if (statisticsId != "open_screen_error") {
                Analytics.sendEvent(AdPlacement.toShowEventName(statisticsId),"other")
            } else {
                Analytics.sendEvent("ad_launch_screen_show", "other")
            }
            false
        }
    }
}
