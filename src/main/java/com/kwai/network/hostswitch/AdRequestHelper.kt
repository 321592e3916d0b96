/*
 * Builds and sends interstitial and rewarded ad requests, then turns the reply into a loaded ad or
 * an error code. buildRequestParams turns BidParams into a request, or returns null after
 * reporting a bid-floor error. loadAd sends a non-null request through NetworkService with an
 * AdLoadCallback. That callback tracks the first ad of a response and passes it to the listener;
 * empty responses and HTTP failures go to the caller's error function.
 */
package com.kwai.network.hostswitch

import bidding.BidParams
import android.text.TextUtils
import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.framework.adCommon.model.KNAdInfo
import com.kwai.network.framework.adCommon.model.KNData
import com.kwai.network.framework.adRequest.info.Impression
import errors.AdError2 as AdErrorCode
import org.json.JSONObject

object AdRequestHelper {

    internal class AdLoadCallback(
        private val listener: AdLoadListener<KNAdInfo>,
        private val function: (AdErrorCode) -> Unit,
        dataClass: Class<*>
    ) : NetworkService.NetworkCallback(dataClass) {

        fun onSuccess(knData: KNData?, httpRes: NetworkService.NetworkResponse.HttpResponse) {
            val infoList = knData?.adInfoList
            var target: KNAdInfo? = null
            // Only the first entry is used; a null or empty list, or a null first element, ends in
            // NO_FILL.
            if (infoList != null && infoList.isNotEmpty()) {
                val info = infoList.firstOrNull()
                if (info != null) {
                    target = info
                    val jsonWriter: (JSONObject) -> Unit = AdInfoJsonWriter(info)
                    // Tracking happens only when an AdEventTracker service is registered, and
                    // before the listener is told.
                    ServiceManager.get(AdEventTracker::class.java)
                        ?.track(info, "knAdInfo", jsonWriter)
                }
            }
            if (target != null) {
                listener.onAdLoaded(target)
            } else {
                function(AdErrorCode.NO_FILL)
            }
        }

        override fun onResponse(
            req: NetworkService.NetworkRequest?,
            res: Any?,
            httpRes: NetworkService.NetworkResponse.HttpResponse
        ) {
            onSuccess(res as KNData?, httpRes)
        }

        override fun onFailure(
            req: NetworkService.NetworkRequest?,
            e: Exception?,
            httpRes: NetworkService.NetworkResponse.HttpResponse
        ) {
            Logger.log(
                "InterstitialRewardAdNet",
                "onFailure httpResponse:${httpRes.code} ${httpRes.message}"
            )
            // The HTTP status code and message become the error passed to the caller.
            function(ErrorFactory.create(httpRes.code, httpRes.message))
        }
    }

    fun buildRequestParams(
        str: String?,
        context: BidParams,
        isReward: Boolean,
        function: (AdErrorCode) -> Unit
    ): NetworkService.NetworkRequest? {
        var parsed: Boolean
        val impression = Impression()
        impression.adUnitId = context.adUnitId
        val params = context.params
        var value = params["bidfloorcur"] as String?
        if (!(value == null || value.isEmpty())) {
            impression.bidFloorCurrency = value
        }
        // A floor such as "0.5" becomes 0.5; "abc" fails to parse, so BID_FLOOR_ERROR is reported
        // and null is returned, which loadAd then ignores.
        value = params["bidfloor"] as String?
        if (!(value == null || value.isEmpty())) {
            parsed = try {
                impression.bidFloor = value.toDouble()
                true
            } catch (e: Throwable) {
                false
            }
            if (!parsed) {
                impression.bidFloor = 0.0
                function(AdErrorCode.BID_FLOOR_ERROR)
                return null
            }
        }
        val param = ParamBuilder.build(listOf(impression), str, context).toMutableMap()
        // Set after ParamBuilder runs, so it replaces any adType the builder produced.
        param["adType"] =
            if (isReward) "KN_REWARD_VIDEO" else "KN_INTERSTITIAL"
        val request = AdRequestBuilder()
        request.defaults = AdRequestDefaults.DEFAULT
        // Entries with empty keys are dropped when copying into the request.
        param.forEach { entry ->
            if (!TextUtils.isEmpty(entry.key)) {
                request.params[entry.key] = entry.value
            }
        }
        return request
    }

    fun getPayload(context: BidParams): String {
        // The payload sits in params under this BidParams' hash code as a string; if it is absent,
        // the result is an empty string.
        return context.params[context.hashCode().toString()] as String? ?: ""
    }

    fun loadAd(
        request: NetworkService.NetworkRequest?,
        listener: AdLoadListener<KNAdInfo>,
        function: (AdErrorCode) -> Unit
    ) {
        // A null request sends nothing and triggers no callback.
        request?.let {
            ServiceManager.get(NetworkService::class.java)
                ?.request(request, AdLoadCallback(listener, function, KNData::class.java))
        }
    }

}
