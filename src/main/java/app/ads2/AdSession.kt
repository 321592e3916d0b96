/*
 * Each instance tracks one ad load from a single ad source. The constructor builds the `report`
 * (an AdInfo) from the source, and the subclass callbacks then drive it: `onSuccess` and
 * `onFailed` settle the load and hand it to the TaskTracker's manager. The price callbacks raise
 * that manager's `highestPrice` and rewrite `report.revenue`. Show, click, close and error
 * callbacks send events through AdUtils or `AdsGlobals.adConfig`. Most methods end by starting a
 * continuation object on the main dispatcher through `launchMain`. The `report` is shared state:
 * `finishBidding` compares its revenue with the other pending sessions to decide who gets loss
 * notices.
 */
package app.ads2

import adcache.AdCacheHolder
import adcallback.AdCallback
import adinfo.AdInfo
import adinfo.AdSourceInfo
import com.mitavio.sdk.api.toponCustom.ToponNotify
import core.AppContext
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.lifecycle.Destroyable
import java.util.Timer
import java.util.UUID

abstract class AdSession(
    @JvmField val source: AdSourceInfo?,
    @JvmField val bidPrice: Double,
    @JvmField val manager: TaskTracker?
) : Destroyable {

    // Lifecycle state
    @JvmField var state = OmState.OM_NONE
    /**
     * Stays 0 until `onSuccess` runs. `isExpired` reads 0 as never expired, and `onClick` measures
     * `load_time` from it.
     */
    @JvmField var lastSuccessTime = 0L

    // Timers
    @JvmField var timeoutTimer: Timer? = null
    /**
     * Cleared only through `cancelRetryTimer`, from `onError` and `finishBidding`. `timeoutTimer`
     * is cancelled instead by `onSuccess` and `onFailed`.
     */
    @JvmField var retryTimer: Timer? = null

    // Ad info
    @JvmField var startTime = 0L
    /**
     * In milliseconds: 3000 * 1000 = 3,000,000 ms, the window `isExpired` checks after the last
     * success.
     */
    @JvmField var timeout = 3000L * 1000L // 50 min default
    @JvmField val loadTimeout = 20000L
    @JvmField val showTimeout = 5000L

    // Metadata
    @JvmField var lastEventTime: Long = 0
    /**
     * Built once in `init` and then mutated: `updatePrice`, `applyResult` and `onPriceUpdated`
     * overwrite its revenue, and `applyResult` also overwrites its `networkFirmId`.
     */
    @JvmField val report: AdInfo
    /**
     * Random for each session. Its string form is the id given to `AdUtils.reportBidPrice` and
     * `reportShow`.
     */
    @JvmField val sessionId: UUID = UUID.randomUUID()

    // Session tracking
    @JvmField var adSettings: AdCallback? = null

    /**
     * A null source gives an empty `classId` and `pricePoint` and zero codes, so `report` always
     * exists.
     */
    init {
        val id = source?.classId ?: ""
        val price = source?.pricePoint ?: ""
        // Both codes default to 0, so a null source never takes the longer adType 5 / adSource 4
        // timeout below.
        val adType = source?.adType ?: 0
        val adSource = source?.adSource ?: 0

        // Initialize ad info
        report = AdInfo(
            classId = id,
            adFormat = source?.adFormat ?: 0L,
            pricePoint = price,
            revenue = source?.price ?: 0.0,
            adType = adType,
            adSource = adSource,
            networkFirmId = adSource
        )

        // Default timeout logic
        if (adType == 5 && adSource == 4) {
            timeout = 230L * 60 * 1000 // 230 min (3h50m)
        }
    }

    /**
     * Each subclass writes its own entries into the caller's map.
     */
    abstract fun fillParams(params: HashMap<String, Any?>)

    /**
     * Only a session that has succeeded can expire. Example: after a success at t=0 with the
     * default 3,000,000 ms, it is expired from t=3,000,000 onward.
     */
    open fun isExpired(): Boolean {
        return lastSuccessTime > 0L && System.currentTimeMillis() - lastSuccessTime >= timeout
    }

    /**
     * Keeps the source and the report in step; with a null source only the report changes.
     */
    fun updatePrice(price: Double) {
        source?.price = price
        report.revenue = price
    }

    /**
     * The timer is cancelled on every call, but the result is reported and the tracker told only
     * while the state is OM_PENDING. A repeat failure, or a failure after success, therefore
     * reports nothing.
     */
    fun onFailed(errorCode: Int, errorString: String?) {
        timeoutTimer?.cancel()
        timeoutTimer = null

        if (state == OmState.OM_PENDING) {
            // Whole seconds, truncated: 2,999 ms gives 2.
            val duration = (System.currentTimeMillis() - startTime) / 1000
            AdUtils.reportLoadResult(
                duration = duration,
                success = 0,
                info = report
            )

            state = OmState.OM_FAILED

            manager?.finishTask(this, report, errorCode, errorString)
        }
    }

    /**
     * Copies the network's price into the report, reports the bid, smooths the source price for
     * adSource and network 4, then continues on the main thread via NotifyContinuation.
     */
    fun applyResult(result: PriceInfo) {
        val info = report
        val networkFirmId = result.networkFirmId

        info.networkFirmId = networkFirmId
        info.revenue = result.price

        // Report the bid price
        val adSource = info.adSource
        val targetId = sessionId
        val s = source

        // Flag 1 only for a bidding source with adSource 4; every other case reports 0.
        if (adSource == 4 && s?.isBidding == true) {
            AdUtils.reportBidPrice(targetId.toString(), 1, info)
        } else {
            AdUtils.reportBidPrice(targetId.toString(), 0, info)
        }

        // Smooth the price with the moving average of recent samples
        if (adSource == 4 && networkFirmId == 4 && s != null) {
            val priceService = PriceCache

            val actualPrice = result.price
            val sourceInfo = s
            val key = sourceInfo.classId

            // Same lookup order as `PriceCache.getPrice`: memory, then stored JSON, then a fresh
            // window saved at once so later lookups hit memory.
            var config = priceService.cache[key]
            if (config == null) {
                config = if (AppContext.getContext() != null) {
                    val json = CacheStore.getString("sGZ0x82E$key") ?: ""
                    JsonHolder.gson.fromJson(json, PriceCache.MovingAverage::class.java)
                } else null
                if (config == null) {
                    config = PriceCache.MovingAverage(key)
                    PriceCache.savePriceWindow(key, config)
                }
                priceService.cache[key] = config
            }

            // `source.price` becomes the mean of up to six recent samples, while `report.revenue`
            // keeps the raw price. Example: samples 1.0 and 2.0, then 3.0, give 2.0.
            sourceInfo.price = config.addSample(actualPrice)
        }

        launchMain(NotifyContinuation(this, result, null))
    }

    /**
     * Only posts `RewardTask` with 1 to the main thread; no state changes here.
     */
    fun finishTask() {
        launchMain(RewardTask(this, 1, null))
    }

    /**
     * Raises `highestPrice` only on a strictly greater bid (1.5 replaces 1.2, a second 1.2 does
     * not). It then always notifies, checks completion and sets `readyNotified`.
     */
    fun onBidReceived(price: Double) {
        manager?.let { tracker ->
            if (price > tracker.manager.highestPrice) {
                tracker.manager.highestPrice = price
            }
            AdAuction.notifyBidUpdate(tracker.manager)
            tracker.manager.checkCompletion()
            tracker.readyNotified = true
        }
    }

    /**
     * Same steps as `onBidReceived` without touching `highestPrice`.
     */
    fun markReady() {
        manager?.let { tracker ->
            AdAuction.notifyBidUpdate(tracker.manager)
            tracker.manager.checkCompletion()
            tracker.readyNotified = true
        }
    }

    /**
     * Unlike `updatePrice`, only the report's revenue changes; `source.price` keeps its value.
     */
    fun onPriceUpdated(price: Double) {
        val info = report
        info.revenue = price
        AdUtils.reportBidPrice(sessionId.toString(), 0, info)
        launchMain(ReportPriceCoroutine(this, price, null))
    }

    /**
     * Reports the show with flag 0, the failed counterpart of the flag 1 sent by `finishBidding`.
     */
    fun onError(errorCode: Int, errorString: String?) {
        cancelRetryTimer()

        AdUtils.reportShow(sessionId.toString(), 0, report)
        launchMain(OnAdErrorAction(this, errorCode, errorString, null))
    }

    /**
     * Unlike `onBidReceived`, completion is checked first, and the notify is sent only if
     * `readyNotified` was still false. A tracker already marked ready is not notified again here.
     */
    fun onBidFilled(finalPrice: Double) {
        manager?.let { tracker ->
            if (finalPrice > tracker.manager.highestPrice) {
                tracker.manager.highestPrice = finalPrice
            }
            tracker.manager.checkCompletion()
            if (!tracker.readyNotified) {
                tracker.readyNotified = true
                AdAuction.notifyBidUpdate(tracker.manager)
            }
        }
    }

    /**
     * `duration` counts from `lastEventTime`, which `finishBidding` stamps at show time;
     * `duration1` counts from the last load success. Both are in milliseconds.
     */
    fun onClick() {
        val duration = System.currentTimeMillis() - lastEventTime

        // Records this click and its report in the shared globals before any event is built.
        AdsGlobals.lastRequestTime = System.currentTimeMillis()
        AdsGlobals.sdkConfig = report

        val duration1 = System.currentTimeMillis() - lastSuccessTime
        val timestamp = System.currentTimeMillis()

        val info = report
        val requestId = AdsGlobals.appKey
        val adFormat = info.adFormat
        val tag = info.tag
        val bidResponse = info.networkFirmId
        val pricePoint = info.pricePoint
        val adSource = info.adSource
        val adType = info.adType

        val initData = JsonObject()
        initData.addProperty("pc1u", "ad_click")
        initData.addProperty("timestamp", timestamp)
        initData.addProperty("nhjk", requestId)
        initData.addProperty("kfg3", adFormat)
        initData.addProperty("mrhi", adSource.toLong())
        initData.addProperty("byjl", adType.toLong())
        initData.addProperty("g3nf", adType.toLong())
        initData.addProperty("j5db", tag)
        initData.addProperty("d05f", bidResponse.toLong())
        initData.addProperty("q4nt", pricePoint)
        initData.addProperty("nd2p", duration)
        initData.addProperty("load_time", duration1)

        // With no `adConfig` set, the event is dropped.
        AdsGlobals.adConfig?.onConfigFetched(initData)

        // Clicked shortly after the ad was shown
        if (duration < 2500L) {
            val riskTimestamp = System.currentTimeMillis()
            val riskRequestId = AdsGlobals.appKey
            val riskTag = info.tag
            val riskBidResponse = info.networkFirmId

            val riskObj = JsonObject()
            riskObj.addProperty("pc1u", "ad_show_click")
            riskObj.addProperty("timestamp", riskTimestamp)
            riskObj.addProperty("nhjk", riskRequestId)
            riskObj.addProperty("kfg3", info.adFormat)
            riskObj.addProperty("mrhi", adSource.toLong())
            riskObj.addProperty("byjl", adType.toLong())
            riskObj.addProperty("g3nf", adType.toLong())
            riskObj.addProperty("j5db", riskTag)
            riskObj.addProperty("d05f", riskBidResponse.toLong())
            riskObj.addProperty("q4nt", pricePoint)
            riskObj.addProperty("xbtl", duration)

            AdsGlobals.adConfig?.onConfigFetched(riskObj)
        }

        // Runs whether or not the second event was sent.
        launchMain(LoadCompleteCoroutine(this, null))
    }

    /**
     * Sends the same event fields as `onClick`, with the time since the show under `close_time`.
     */
    fun onClose() {
        val duration = System.currentTimeMillis() - lastEventTime

        val eventObj = JsonObject()
        eventObj.addProperty("pc1u", "ad_close")
        eventObj.addProperty("timestamp", System.currentTimeMillis())
        eventObj.addProperty("nhjk", AdsGlobals.appKey)
        val info = report
        eventObj.addProperty("kfg3", info.adFormat)
        eventObj.addProperty("mrhi", info.adSource.toLong())
        eventObj.addProperty("byjl", info.adType.toLong())
        eventObj.addProperty("g3nf", info.adType.toLong())
        eventObj.addProperty("j5db", info.tag)
        eventObj.addProperty("d05f", info.networkFirmId.toLong())
        eventObj.addProperty("q4nt", info.pricePoint)
        eventObj.addProperty("close_time", duration)

        AdsGlobals.adConfig?.onConfigFetched(eventObj)

        launchMain(OnAdCloseAction(this, null))
    }

    /**
     * Unlike `onFailed`, the load is always reported as success 1 and `lastSuccessTime` refreshed,
     * even outside OM_PENDING. Only the pending path finishes the auction.
     */
    fun onSuccess() {
        timeoutTimer?.cancel()
        timeoutTimer = null

        val duration = (System.currentTimeMillis() - startTime) / 1000
        AdUtils.reportLoadResult(duration, 1, report)

        lastSuccessTime = System.currentTimeMillis()

        if (state == OmState.OM_PENDING) {
            state = OmState.OM_SUCCESS

            manager?.let { tracker ->
                val info = report
                val auction = tracker.manager

                try {
                    // Promote session to ready state
                    auction.adPool.add(auction.placementId, this)

                    // Keep bidder sessions for the loss notifications
                    if (source?.priceInfo != null) {
                        auction.pendingSessions.add(this)
                    }

                    launchMain(ImpressionTask(auction, info, null))

                    // Mark auction as having a successful fill
                    auction.hasFill = true
                    // Unavailable entries are pruned before `finishAuction`, right after this
                    // session was added.
                    auction.adPool.removeUnavailable()
                    auction.finishAuction()

                } catch (e: Throwable) {
                    // `finishAuction` runs on this path too, so a throw in the pool or task launch
                    // still ends the auction, possibly without `hasFill` set.
                    e.printStackTrace()

                    auction.finishAuction()
                }
            }
        } else {
            // A late success, for example after `onFailed` set OM_FAILED, still joins the pool but
            // does not finish the auction.
            state = OmState.OM_SUCCESS

            manager?.let { tracker ->
                tracker.manager.adPool.add(tracker.manager.placementId, this)
            }
        }
    }

    /**
     * Called at show time. It stamps `lastEventTime` for the click and close timers and reports a
     * successful show. If a tracker exists, it also pings the winner's URLs and sends loss notices
     * to lower bidders.
     */
    fun finishBidding() {
        lastEventTime = System.currentTimeMillis()

        cancelRetryTimer()

        val idStr = sessionId.toString()
        val info = report
        AdUtils.reportShow(idStr, 1, info)

        manager?.let { tracker ->
            // Ping the bidder's configured URLs
            val reporter = source?.priceInfo?.delegate
            if (reporter != null) {
                val dataMap: AdInfo? = report

                // Unchecked cast: the wrapper must be an AdConfig3, or this throws
                // ClassCastException.
                val adConfig = reporter.wrapper as AdConfig3

                val urlStr = adConfig.getAdUnitKey() ?: ""
                val postData = adConfig.getExtra() ?: ""

                if (dataMap == null) {
                    if (urlStr.isNotEmpty()) {
                        UrlPinger.ping(urlStr)
                    }
                    if (postData.isNotEmpty()) {
                        UrlPinger.ping(postData)
                    }
                } else {
                    // Pick the price formatter for the ad source, created on first use
                    val formatter: app.ads2.AdCallback? = when (dataMap.adSource) {
                        4 -> {
                            if (AdCacheHolder.emptyPlacementAdapter == null) {
                                AdCacheHolder.emptyPlacementAdapter = EmptyPlacementAdapter()
                            }
                            AdCacheHolder.emptyPlacementAdapter
                        }
                        11 -> {
                            if (AdCacheHolder.facebookBidder == null) {
                                AdCacheHolder.facebookBidder = FacebookBidder()
                            }
                            AdCacheHolder.facebookBidder
                        }
                        26 -> {
                            if (AdCacheHolder.adSdkInitializer == null) {
                                AdCacheHolder.adSdkInitializer = AdSdkInitializer()
                            }
                            AdCacheHolder.adSdkInitializer
                        }
                        else -> null
                    }

                    // Sources other than 4, 11 and 26 have their URLs pinged unchanged. For those
                    // three, the formatter rewrites each URL with the report revenue, and an empty
                    // result is not pinged.
                    if (formatter == null) {
                        if (urlStr.isNotEmpty()) {
                            UrlPinger.ping(urlStr)
                        }
                        if (postData.isNotEmpty()) {
                            UrlPinger.ping(postData)
                        }
                    } else {
                        if (urlStr.isNotEmpty()) {
                            val url = formatter.getAdKey(urlStr, dataMap.revenue) ?: ""
                            if (url.isNotEmpty()) {
                                UrlPinger.ping(url)
                            }
                        }
                        if (postData.isNotEmpty()) {
                            val url = formatter.getPlacement(postData, dataMap.revenue) ?: ""
                            if (url.isNotEmpty()) {
                                UrlPinger.ping(url)
                            }
                        }
                    }
                }
            }

            // Tell the lower bidders they lost to this session
            tracker.manager.pendingSessions.let { list ->
                synchronized(list) {
                    // Skips entries with this session's class id and any bidder priced at or above
                    // this one. Example: with own revenue 2.0, a 2.0 entry is skipped and a 1.5
                    // entry gets LOST_TO_HIGHER_BIDDER.
                    for (task in list) {
                        if (task.source?.classId == source?.classId) continue
                        val taskPrice = task.report?.revenue ?: 0.0
                        val ownPrice = report?.revenue ?: 0.0
                        if (taskPrice >= ownPrice) continue
                        task.source?.let { taskSource ->
                            taskSource.priceInfo?.let { surge ->
                                surge.delegate?.let { provider ->
                                    provider.onReadyWithPrice(
                                        AdInfo(
                                            classId = taskSource.classId,
                                            adFormat = taskSource.adFormat,
                                            pricePoint = taskSource.pricePoint,
                                            adType = taskSource.adType,
                                            adSource = taskSource.adSource
                                        ),
                                        report,
                                        BidRequest.LOST_TO_HIGHER_BIDDER
                                    )
                                }
                            }
                        }
                    }
                    // Cleared under the same lock, so each stored session is notified at most
                    // once.
                    list.clear()
                }
            }
        }

        // Runs even when there is no tracker.
        launchMain(RewardCallbackTask(this, null))
    }

    /**
     * Nulling the field makes repeat calls do nothing.
     */
    fun cancelRetryTimer() {
        retryTimer?.cancel()
        retryTimer = null
    }

    /**
     * Fires `onToponCustomUnReady` once and clears the reference, so a second call finds null and
     * does nothing.
     */
    fun notifyUnready() {
        manager?.let { tracker ->
            val notify: ToponNotify? = tracker.manager.toponNotify
            notify?.onToponCustomUnReady()
            tracker.manager.toponNotify = null
        }
    }

    /**
     * Casts the continuation object to a suspend lambda and launches it on `Dispatchers.Main` in
     * GlobalScope. The caller returns at once, and the job is not tied to this session's
     * lifecycle.
     */
    @Suppress("UNCHECKED_CAST")
    private fun launchMain(block: Any) {
        GlobalScope.launch(Dispatchers.Main, block = block as suspend CoroutineScope.() -> Unit)
    }
}
