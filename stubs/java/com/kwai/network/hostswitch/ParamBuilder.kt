// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the builder of an ad request's parameters:
// the ad unit, its impressions as JSON, and the bid payload when there is one.
package com.kwai.network.hostswitch

import bidding.BidParams
import com.kwai.network.framework.adRequest.info.Impression
import org.json.JSONArray
import org.json.JSONObject

object ParamBuilder {
    fun build(impressions: List<Impression>, payload: String?, context: BidParams): Map<String, String> {
        val imp = JSONArray()
        impressions.forEach {
            imp.put(JSONObject().put("adUnitId", it.adUnitId).put("bidFloor", it.bidFloor).put("bidFloorCur", it.bidFloorCurrency))
        }
        val params = linkedMapOf("adUnitId" to context.adUnitId, "imp" to imp.toString())
        if (!payload.isNullOrEmpty()) params["payload"] = payload
        return params
    }
}
