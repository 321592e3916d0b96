/*
 * Holds one ad's reward config and request, a loaded flag, and values derived from them.
 */
package com.kwai.network.hostswitch

import com.kwai.network.framework.adCommon.model.KNAdInfo
import options.AnnotationSpec
import options.NamedSpec

class RewardSession(val adInfo: KNAdInfo, var rewardConfig: AnnotationSpec, var rewardRequest: NamedSpec) {
    var isLoaded: Boolean = false
    /**
     * Uses the request's hash code as the params key; a missing entry gives an empty key.
     */
    val requestKey: String = rewardRequest.params[rewardRequest.hashCode().toString()] as String? ?: ""
    val riaid by lazy { AllianceSdk.parseRiaid(adInfo.knPackInfo?.riaidBase64Str) }
}
