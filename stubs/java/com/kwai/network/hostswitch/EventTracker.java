// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the SDK's event tracker.
package com.kwai.network.hostswitch;

import org.json.JSONObject;

public interface EventTracker {
    void track(String event, JSONObject params);
}
