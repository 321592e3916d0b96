/*
 * Callable that copies an ad's campaign, unit, creative and source-type fields into a given
 * JSONObject; it serves as the tracking writer when a loaded ad is recorded.
 */
package com.kwai.network.hostswitch

import com.kwai.network.framework.adCommon.model.KNAdInfo
import org.json.JSONObject

internal class AdInfoJsonWriter(private val knAdInfo: KNAdInfo) :
    (JSONObject) -> Unit {

    override fun invoke(jsonObject: JSONObject) {
        jsonObject.put("campaignId", knAdInfo.campaignId)
        jsonObject.put("unitId", knAdInfo.unitId)
        jsonObject.put("creativeId", knAdInfo.creativeId)
        jsonObject.put("sourceType", knAdInfo.sourceType)
    }
}
