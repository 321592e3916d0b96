// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the tracker of ad events (a service looked
// up through ServiceManager); writer fills in the event's fields.
package com.kwai.network.hostswitch

import org.json.JSONObject

interface AdEventTracker {
    fun track(info: Any, key: String, writer: (JSONObject) -> Unit)
}
