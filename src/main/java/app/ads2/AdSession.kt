package app.ads2

import ad.AdSettings
import com.mitavio.sdk.api.toponCustom.ToponNotify
import core.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.lifecycle.Destroyable
import model.AdInfo
import model.AdSourceInfo
import registry.FormatterRegistry
import java.util.Timer
import java.util.UUID

/**
 * Tracks one ad load. Manager callbacks for a load's outcome run only while state is OM_PENDING,
 * so each pending load reports its outcome at most once.
 */
abstract class AdSession(
    val source: AdSourceInfo?,
    val bidPrice: Double,
    val manager: TaskTracker?
) : Destroyable {

    // Lifecycle state
    var state = AdState.OM_NONE
    var lastSuccessTime = 0L

    // Timers
    var timeoutTimer: Timer? = null
    var retryTimer: Timer? = null

    // Ad info
    var startTime = 0L
    var timeout = 3000L * 1000L // 50 min default
    val loadTimeout = 20000L
    val showTimeout = 5000L

    // Metadata
    var lastEventTime: Long = 0
    val report: AdInfo
    val sessionId: UUID = UUID.randomUUID()

    // Session tracking
    var adSettings: AdSettings? = null

    init {
        val id = source?.classId ?: ""
        val price = source?.pricePoint ?: ""
        val sourceId = source?.adType ?: 0
        val formatId = source?.adSource ?: 0

        // Initialize ad info
        report = AdInfo(
            classId = id,
            adFormat = source?.adFormat ?: 0L,
            pricePoint = price,
            revenue = source?.revenue ?: 0.0,
            adType = sourceId,
            adSource = formatId,
            bidResponse = formatId
        )

        // Default timeout logic
        if (sourceId == 5 && formatId == 4) {
            timeout = 230L * 60 * 1000 // 230 min (3h50m)
        }
    }

    abstract fun load(config: HashMap<String, Any>)

    open fun isExpired(): Boolean {
        // Never expired before the first success, because lastSuccessTime stays 0. For example,
        // with success at t and the 50 min timeout, it expires from t + 3,000,000 ms.
        return lastSuccessTime > 0L && System.currentTimeMillis() - lastSuccessTime >= timeout
    }

    fun updatePrice(price: Double) {
        source?.revenue = price
        report.revenue = price
    }

    fun onFailed(errorCode: Int, errorString: String?) {
        timeoutTimer?.cancel()
        timeoutTimer = null

        // The timer is always cancelled, but a failure after the session left OM_PENDING sends no
        // report and no manager callback.
        if (state == AdState.OM_PENDING) {
            // Whole seconds, truncated: 2,999 ms reports 0.
            val duration = (System.currentTimeMillis() - startTime) / 1000
            AdUtils.reportLoadResult(
                duration = duration,
                success = 0,
                info = report
            )

            state = AdState.OM_FAILED

            manager?.onLoadFailed(this, report, errorCode, errorString)
        }
    }

    fun applyResult(result: PriceInfo) {
        val info = report
        val status = result.status

        info.bidResponse = status
        info.revenue = result.price

        // Report the bid price
        val adSource = info.adSource
        val targetId = sessionId
        val s = source

        // Flag 1 only for a bidding adSource 4; everything else reports 0.
        if (adSource == 4 && s?.isBidding == true) {
            AdUtils.reportBidPrice(targetId.toString(), 1, info)
        } else {
            AdUtils.reportBidPrice(targetId.toString(), 0, info)
        }

        // Smooth the price with the moving average of recent samples
        if (adSource == 4 && status == 4 && s != null) {
            val priceService = PriceCache

            val actualPrice = result.price
            val sourceInfo = s
            val key = sourceInfo.classId

            // Same lookup as PriceCache.getPrice: memory first, then the persisted JSON under the
            // same key prefix, then a fresh window that is saved at once. Keep the prefix
            // identical in both places.
            var config = priceService.cache[key]
            if (config == null) {
                config = if (AppContext.getContext() != null) {
                    val json = CacheStore.getString("sGZ0x82E$key") ?: ""
                    JsonHolder.gson.c(PriceCache.MovingAverage::class.java, json) as PriceCache.MovingAverage?
                } else null
                if (config == null) {
                    config = PriceCache.MovingAverage(key)
                    PriceCache.savePriceWindow(key, config)
                }
                priceService.cache[key] = config
            }

            sourceInfo.revenue = config.addSample(actualPrice)
        }

        GlobalScope.launch(Dispatchers.Main, block = NotifyContinuation(this, result))
    }

    fun finishTask() {
        GlobalScope.launch(Dispatchers.Main, block = FinishTaskContinuation(this, 1))
    }

    /**
     * highestPrice only ever rises. The auction is notified and completion checked on every call,
     * then readyNotified is set.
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

    fun markReady() {
        manager?.let { tracker ->
            AdAuction.notifyBidUpdate(tracker.manager)
            tracker.manager.checkCompletion()
            tracker.readyNotified = true
        }
    }

    fun onPriceUpdated(price: Double) {
        val info = report
        info.revenue = price
        AdUtils.reportBidPrice(sessionId.toString(), 0, info)
        GlobalScope.launch(Dispatchers.Main, block = PriceUpdateContinuation(this, price))
    }

    fun onError(errorCode: Int, errorString: String?) {
        cancelRetryTimer()

        AdUtils.reportShow(sessionId.toString(), 0, report)
        GlobalScope.launch(Dispatchers.Main, block = OnAdErrorAction(this, errorCode, errorString))
    }

    fun onBidFilled(finalPrice: Double) {
        manager?.let { tracker ->
            if (finalPrice > tracker.manager.highestPrice) {
                tracker.manager.highestPrice = finalPrice
            }
            tracker.manager.checkCompletion()
            // Notifies the auction only if no earlier ready or bid call did, avoiding a duplicate
            // notifyBidUpdate. checkCompletion still runs every time.
            if (!tracker.readyNotified) {
                tracker.readyNotified = true
                AdAuction.notifyBidUpdate(tracker.manager)
            }
        }
    }

    fun onClick() {
        // lastEventTime is stamped by finishBidding at show. If the ad was never shown it is 0, so
        // this duration is the full epoch time and the risk branch below cannot fire.
        val duration = System.currentTimeMillis() - lastEventTime

        AdsGlobals.lastClickTime = System.currentTimeMillis()
        AdsGlobals.lastClickedInfo = report

        // Time since the last successful load, not since show.
        val duration1 = System.currentTimeMillis() - lastSuccessTime
        val timestamp = System.currentTimeMillis()

        val info = report
        val requestId = AdsGlobals.requestId
        val adFormat = info.adFormat
        val tag = info.tag
        val bidResponse = info.bidResponse
        val pricePoint = info.pricePoint
        val adSource = info.adSource
        val adType = info.adType

        val initData = com.google.gson.l_2()
        initData.k("pc1u", "ad_click")
        initData.j(timestamp, "timestamp")
        initData.k("nhjk", requestId)
        initData.j(adFormat, "kfg3")
        initData.j(adSource.toLong(), "mrhi")
        initData.j(adType.toLong(), "byjl")
        initData.j(adType.toLong(), "g3nf")
        initData.k("j5db", tag)
        initData.j(bidResponse.toLong(), "d05f")
        initData.k("q4nt", pricePoint)
        initData.j(duration, "nd2p")
        initData.j(duration1, "load_time")

        AdsGlobals.eventReporter?.send(initData)

        // Clicked shortly after the ad was shown
        if (duration < 2500L) {
            // Sent in addition to ad_click, whenever the click lands under 2,500 ms after show.
            val riskTimestamp = System.currentTimeMillis()
            val riskRequestId = AdsGlobals.requestId
            val riskTag = info.tag
            val riskBidResponse = info.bidResponse

            val riskObj = com.google.gson.l_2()
            riskObj.k("pc1u", "ad_show_click")
            riskObj.j(riskTimestamp, "timestamp")
            riskObj.k("nhjk", riskRequestId)
            riskObj.j(info.adFormat, "kfg3")
            riskObj.j(adSource.toLong(), "mrhi")
            riskObj.j(adType.toLong(), "byjl")
            riskObj.j(adType.toLong(), "g3nf")
            riskObj.k("j5db", riskTag)
            riskObj.j(riskBidResponse.toLong(), "d05f")
            riskObj.k("q4nt", pricePoint)
            riskObj.j(duration, "xbtl")

            AdsGlobals.eventReporter?.send(riskObj)
        }

        GlobalScope.launch(Dispatchers.Main, block = ImpressionTask(this))
    }

    fun onClose() {
        // Measured from show time, as for clicks.
        val duration = System.currentTimeMillis() - lastEventTime

        val eventObj = com.google.gson.l_2()
        eventObj.k("pc1u", "ad_close")
        eventObj.j(System.currentTimeMillis(), "timestamp")
        eventObj.k("nhjk", AdsGlobals.requestId)
        val info = report
        eventObj.j(info.adFormat, "kfg3")
        eventObj.j(info.adSource.toLong(), "mrhi")
        eventObj.j(info.adType.toLong(), "byjl")
        eventObj.j(info.adType.toLong(), "g3nf")
        eventObj.k("j5db", info.tag)
        eventObj.j(info.bidResponse.toLong(), "d05f")
        eventObj.k("q4nt", info.pricePoint)
        eventObj.j(duration, "close_time")

        AdsGlobals.eventReporter?.send(eventObj)

        GlobalScope.launch(Dispatchers.Main, block = OnAdCloseAction(this))
    }

    fun onSuccess() {
        timeoutTimer?.cancel()
        timeoutTimer = null

        val duration = (System.currentTimeMillis() - startTime) / 1000
        AdUtils.reportLoadResult(duration, 1, report)

        // Set on every success, including ones outside OM_PENDING, so each success restarts the
        // expiry clock.
        lastSuccessTime = System.currentTimeMillis()

        if (state == AdState.OM_PENDING) {
            state = AdState.OM_SUCCESS

            manager?.let { tracker ->
                val info = report
                val auction = tracker.manager

                // Any throw still calls finishAuction, so the auction never stays open after a
                // fill.
                try {
                    // Promote session to ready state
                    auction.adPool.put(auction.placementId, this)

                    // Keep bidder sessions for the loss notifications
                    if (source?.bidConfig != null) {
                        auction.pendingSessions.add(this)
                    }

                    GlobalScope.launch(Dispatchers.Main, block = PriceInfoContinuation(auction, info))

                    // Mark auction as having a successful fill
                    auction.hasFill = true
                    auction.adPool.notifyFilled()
                    auction.finishAuction()

                } catch (e: Throwable) {
                    e.printStackTrace()

                    auction.finishAuction()
                }
            }
        } else {
            // A success outside OM_PENDING still enters the pool, but skips price notification,
            // fill marking and auction completion.
            state = AdState.OM_SUCCESS

            manager?.let { tracker ->
                tracker.manager.adPool.put(tracker.manager.placementId, this)
            }
        }
    }

    fun finishBidding() {
        // Show time, read later by onClick and onClose durations.
        lastEventTime = System.currentTimeMillis()

        cancelRetryTimer()

        val idStr = sessionId.toString()
        val info = report
        AdUtils.reportShow(idStr, 1, info)

        manager?.let { tracker ->
            // Ping the bidder's configured URLs
            val reporter = source?.bidConfig?.reporter
            if (reporter != null) {
                val dataMap: AdInfo? = report

                val adConfig = reporter.adConfig as AdConfig3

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
                    val formatter: UrlMacroFormatter? = when (dataMap.adSource) {
                        4 -> {
                            if (FormatterRegistry.source4Formatter == null) {
                                FormatterRegistry.source4Formatter = Source4UrlFormatter()
                            }
                            FormatterRegistry.source4Formatter
                        }
                        11 -> {
                            if (FormatterRegistry.source11Formatter == null) {
                                FormatterRegistry.source11Formatter = Source11UrlFormatter()
                            }
                            FormatterRegistry.source11Formatter
                        }
                        26 -> {
                            if (FormatterRegistry.source26Formatter == null) {
                                FormatterRegistry.source26Formatter = Source26UrlFormatter()
                            }
                            FormatterRegistry.source26Formatter
                        }
                        else -> null
                    }

                    if (formatter == null) {
                        if (urlStr.isNotEmpty()) {
                            UrlPinger.ping(urlStr)
                        }
                        if (postData.isNotEmpty()) {
                            UrlPinger.ping(postData)
                        }
                    } else {
                        if (urlStr.isNotEmpty()) {
                            val url = formatter.applyPrice(urlStr, dataMap.revenue) ?: ""
                            if (url.isNotEmpty()) {
                                UrlPinger.ping(url)
                            }
                        }
                        if (postData.isNotEmpty()) {
                            val url = formatter.applyExtraPrice(postData, dataMap.revenue) ?: ""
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
                    // Skips sessions with the same classId and any priced at or above this one, so
                    // equal prices get no loss report. Runs under the list's lock.
                    for (task in list) {
                        if (task.source?.classId == source?.classId) continue
                        val taskPrice = task.report?.revenue ?: 0.0
                        val ownPrice = report?.revenue ?: 0.0
                        if (taskPrice >= ownPrice) continue
                        task.source?.let { taskSource ->
                            taskSource.bidConfig?.let { surge ->
                                surge.reporter?.let { provider ->
                                    provider.reportPrice(
                                        success = AdInfo(
                                            classId = taskSource.classId,
                                            adFormat = taskSource.adFormat,
                                            pricePoint = taskSource.pricePoint,
                                            adType = taskSource.adType,
                                            adSource = taskSource.adSource
                                        ),
                                        price = report,
                                        reason = BidRequest.LOST_TO_HIGHER_BIDDER
                                    )
                                }
                            }
                        }
                    }
                    // Cleared after each show, so every losing session is reported once.
                    list.clear()
                }
            }
        }

        GlobalScope.launch(Dispatchers.Main, block = RewardCallbackTask(this))
    }

    fun cancelRetryTimer() {
        retryTimer?.cancel()
        retryTimer = null
    }

    /**
     * The notify is invoked once and then cleared, so later calls do nothing.
     */
    fun notifyUnready() {
        manager?.let { tracker ->
            val notify: ToponNotify? = tracker.manager.toponNotify
            notify?.onToponCustomUnReady()
            tracker.manager.toponNotify = null
        }
    }
}
