package app.ads2

import adinfo.AdInfo
import com.anythink.core.api.ATAdInfo
import com.google.gson.JsonObject

/**
 * Helpers shared by the mediation: network id mapping, price estimates, the TopOn custom-network
 * check and the analytics events of loads, bids and shows.
 */
object AdUtils {

    /** Maps a TopOn network firm id to the mediation's network id; unknown ids count as TopOn (26). */
    @JvmStatic
    fun mapNetworkFirmId(firmId: Int): Int = when (firmId) {
        1 -> 11
        2 -> 4
        3 -> 13
        6 -> 14
        13 -> 12
        28 -> 30
        33 -> 29
        50 -> 6
        59 -> 19
        else -> 26
    }

    /** A price drawn from [min, max) for an ad whose network gave none. */
    @JvmStatic
    fun randomPrice(placementId: String?, min: Double, max: Double): Double =
        min + Math.random() * (max - min)

    /**
     * True when TopOn's winner is the app's own custom network: that ad is served by the
     * mediation's own AdMob session, so the TopOn load counts as failed.
     */
    @JvmStatic
    fun isCustomFailure(extInfo: Map<String, Any?>?): Boolean = extInfo?.get("custom")?.toString() == "admob"

    /**
     * The price of an AdMob bid inside TopOn, read from the named field of the SDK's ad object
     * when it holds one; otherwise the eCPM TopOn reports for that bid.
     */
    @JvmStatic
    fun getPrice(ad: Any, info: ATAdInfo, field: String): Double {
        try {
            val f = ad.javaClass.getDeclaredField(field)
            f.isAccessible = true
            (f.get(ad) as? Number)?.let { return it.toDouble() }
        } catch (t: Throwable) {
        }
        return info.ecpm
    }

    /** The revenue of a TopOn impression: the network that filled it and its eCPM. */
    @JvmStatic
    fun toPriceInfo(info: ATAdInfo): PriceInfo = PriceInfo(mapNetworkFirmId(info.networkFirmId), info.ecpm)

    @JvmStatic
    fun reportLoadResult(duration: Long, success: Int, info: AdInfo) {
        send(event("ad_load", info).apply {
            addProperty("result", success)
            addProperty("load_time", duration)
        })
    }

    @JvmStatic
    fun reportBidPrice(sessionId: String, bidding: Int, info: AdInfo) {
        send(event("ad_bid_price", info).apply {
            addProperty("session", sessionId)
            addProperty("bidding", bidding)
            addProperty("price", info.revenue)
        })
    }

    @JvmStatic
    fun reportShow(sessionId: String, success: Int, info: AdInfo) {
        send(event("ad_show", info).apply {
            addProperty("session", sessionId)
            addProperty("result", success)
        })
    }

    /** Marks a taken ad as about to be shown under its placement group. */
    @JvmStatic
    fun prepare(info: AdInfo) {
        send(event("ad_show_start", info))
    }

    /** A request of the given ad kind at a placement group. */
    @JvmStatic
    fun logEvent(placement: String, group: String, kind: Int) {
        val json = JsonObject()
        json.addProperty("pc1u", "ad_request")
        json.addProperty("timestamp", System.currentTimeMillis())
        json.addProperty("nhjk", AdsGlobals.appKey)
        json.addProperty("placement", placement)
        json.addProperty("position", group)
        json.addProperty("type", kind)
        send(json)
    }

    private fun event(name: String, info: AdInfo): JsonObject {
        val json = JsonObject()
        json.addProperty("pc1u", name)
        json.addProperty("timestamp", System.currentTimeMillis())
        json.addProperty("nhjk", AdsGlobals.appKey)
        json.addProperty("kfg3", info.adFormat)
        json.addProperty("mrhi", info.adSource)
        json.addProperty("byjl", info.adType)
        json.addProperty("g3nf", info.adType)
        json.addProperty("j5db", info.tag)
        json.addProperty("d05f", info.networkFirmId)
        json.addProperty("q4nt", info.pricePoint)
        return json
    }

    private fun send(json: JsonObject) {
        AdsGlobals.adConfig?.onConfigFetched(json)
    }
}
