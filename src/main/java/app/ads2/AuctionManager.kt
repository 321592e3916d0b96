package app.ads2

import adcallback.OmCallback
import adinfo.AdInfo
import adinfo.AdSourceInfo
import app.lifecycle.Destroyable
import com.mitavio.sdk.api.toponCustom.ToponNotify
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.Timer

/**
 * The waterfall of one placement. A load fetches prices for the bidding sources, then tries the
 * sources one at a time from the highest price down until one fills, all fail or the auction
 * times out. Filled sessions go into the placement's pool.
 */
abstract class AuctionManager<S : AdSession>(
    @JvmField val placementId: String,
    pool: AdPool<*>,
) : AdAdapter {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val adPool: AdPool<AdSession> = pool as AdPool<AdSession>

    /** Filled bidding sessions, told they lost when a better one is shown. */
    @JvmField
    val pendingSessions: MutableList<AdSession> = Collections.synchronizedList(ArrayList())

    @JvmField
    var callback: OmCallback? = null

    @JvmField
    var toponNotify: ToponNotify? = null

    /** The session of the source being tried, destroyed when it is given up. */
    @JvmField
    var destroyable: Destroyable? = null

    @JvmField
    @Volatile
    var hasFill = false

    @JvmField
    @Volatile
    var highestPrice = 0.0

    @Volatile
    private var loading = false
    private var autoRefresh = true
    private var timedOut = false
    private var timer: Timer? = null
    private var sources: List<AdSourceInfo> = emptyList()
    private var tasks: MutableList<AdSourceInfo> = ArrayList()

    abstract fun createUnit(source: AdSourceInfo, bidPrice: Double, tracker: TaskTracker): AdSession

    override fun load(refresh: Boolean, listener: OmCallback?) {
        callback = listener
        autoRefresh = true
        if (loading) {
            listener?.onOmLoading()
            return
        }
        // A ready ad answers at once without a new auction.
        if (!refresh && adPool.getAvailable(placementId) != null) {
            launchMain(WaterfallLoadContinuation(this, null))
            return
        }
        loading = true
        hasFill = false
        highestPrice = 0.0
        timedOut = false
        listener?.onOmLoading()
        GlobalScope.launch(Dispatchers.Main) { requestWaterfall(this@AuctionManager, refresh) }
    }

    /** The bidding sources of this placement that hold a bid price; the others sit out. */
    @Suppress("RedundantSuspendModifier")
    suspend fun fetchAd(): Any? = sources.filter { it.isBidding && it.priceInfo != null }

    /**
     * Starts the waterfall over the fixed-price sources and the bidding sources that got a price,
     * highest price first.
     */
    @Suppress("UNCHECKED_CAST", "RedundantSuspendModifier")
    suspend fun loadWaterfall(bids: Any?): Any? {
        val list = ArrayList<AdSourceInfo>()
        sources.filterTo(list) { !it.isBidding }
        (bids as? List<AdSourceInfo>)?.let { list.addAll(it) }
        list.sortWith(ValueDescComparator<AdSourceInfo>() as Comparator<AdSourceInfo>)
        if (list.isEmpty()) {
            release()
            return null
        }
        tasks = list
        cancelTimer()
        timer = Timer().also { it.schedule(TimeoutTask(this), AUCTION_TIMEOUT_MS) }
        loadNext(TaskTracker(this, tasks))
        return null
    }

    private fun loadNext(tracker: TaskTracker) {
        val source = synchronized(tasks) { tasks.firstOrNull() } ?: return
        destroyable?.destroy()
        val unit = createUnit(source, source.price, tracker)
        destroyable = unit
        val sdk = sdkOf(source.adSource)
        if (sdk == null) {
            tracker.finishTask(unit, unit.report, -10005, "ERROR_LOAD_NONE_SDK_INIT")
        } else {
            sdk.initialize(NetworkAdLoader(unit))
        }
    }

    /** Tries the next source after one failed. */
    fun reschedule(remaining: MutableList<AdSourceInfo>) {
        if (loading && autoRefresh && !hasFill) {
            tasks = remaining
            loadNext(TaskTracker(this, remaining))
        }
    }

    /** Ends the auction once a source filled, or when no source is left. */
    fun checkCompletion() {
        if (!loading) return
        if (hasFill) {
            finishAuction()
        } else if (synchronized(tasks) { tasks.isEmpty() }) {
            release()
        }
    }

    fun finishAuction() {
        if (!loading) return
        loading = false
        cancelTimer()
        destroyable = null
        val best = adPool.getAvailable(placementId)
        toponNotify?.onC2SSuccess(best?.report?.revenue ?: highestPrice)
        launchMain(WaterfallLoadContinuation(this, null))
    }

    fun notifyLoadFailed(info: AdInfo?, code: Int, reason: String) {
        launchMain(OmFailedAction(this, info, code, reason, null))
    }

    fun markTimeout(timeout: Boolean) {
        timedOut = timeout
        if (timeout) {
            GlobalScope.launch(Dispatchers.Main) {
                if (loading && !hasFill) release()
            }
        }
    }

    /** Drops the bid state after the TopOn source failed; clearNotify also drops TopOn's link. */
    fun reset(clearNotify: Boolean) {
        pendingSessions.clear()
        highestPrice = 0.0
        if (clearNotify) toponNotify = null
    }

    fun resetAll() {
        launchMain(ResetContinuation(this, null))
    }

    /** Stops the auction: the source being tried is destroyed and a running load fails. */
    override fun release() {
        val wasLoading = loading
        loading = false
        cancelTimer()
        launchMain(ReleaseCoroutine(this, null))
        if (wasLoading) {
            toponNotify?.onC2SFailed()
            launchMain(WaterfallNoneCoroutine(this, null))
        }
    }

    override fun setNotify(notify: ToponNotify) {
        toponNotify = notify
    }

    override fun isReady(): Boolean = !loading && adPool.getAvailable(placementId) != null

    override fun setAutoRefresh(autoRefresh: Boolean) {
        this.autoRefresh = autoRefresh
    }

    override fun isLoading(): Boolean = loading

    override fun isShowing(): Boolean = AdsGlobals.showing

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    internal fun prune(price: Double) {
        synchronized(tasks) {
            // The first task is the one being tried; only queued ones are dropped.
            if (tasks.size > 1) {
                val queued = tasks.subList(1, tasks.size)
                queued.removeAll { it.price < price }
            }
        }
    }

    companion object {
        const val AUCTION_TIMEOUT_MS = 60_000L

        /** The placement's sources from the current ad config; fails with -10006 without any. */
        @JvmStatic
        suspend fun requestWaterfall(manager: AuctionManager<*>, refresh: Boolean): Any? {
            val placement = AdsGlobals.cacheHolder?.adsByKey?.get(manager.placementId)
            val infos = placement?.infos
            if (infos.isNullOrEmpty()) {
                manager.loading = false
                manager.launchMain(WaterfallNoneCoroutine(manager, null))
                return null
            }
            manager.sources = ArrayList(infos)
            return manager.loadWaterfall(manager.fetchAd())
        }

        /** The SDK adapter of a network: 4 AdMob, 11 Audience Network, 26 TopOn. */
        @JvmStatic
        fun sdkOf(network: Int): AdCallback? = when (network) {
            4 -> adcache.AdCacheHolder.emptyPlacementAdapter
                ?: EmptyPlacementAdapter().also { adcache.AdCacheHolder.emptyPlacementAdapter = it }
            11 -> adcache.AdCacheHolder.facebookBidder
                ?: FacebookBidder().also { adcache.AdCacheHolder.facebookBidder = it }
            26 -> adcache.AdCacheHolder.adSdkInitializer
                ?: AdSdkInitializer().also { adcache.AdCacheHolder.adSdkInitializer = it }
            else -> null
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun launchMain(block: Any) {
        GlobalScope.launch(Dispatchers.Main, block = block as suspend CoroutineScope.() -> Unit)
    }
}
