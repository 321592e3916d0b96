// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): what the data monitor checks: the ad data
// it watches, and where it reports a finding (its name, the rule's data if any, and the details).
package com.kwai.network.hostswitch

import org.json.JSONObject

interface AdDataMonitor {
    val monitorData: Any?
    fun onErrorDetected(name: String, rule: JSONObject?, details: JSONObject)
}
