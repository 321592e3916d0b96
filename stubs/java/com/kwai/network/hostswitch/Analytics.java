// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the SDK's analytics; its tracker
// writes each event to the log (the SDK's collection server is not part of this app).
package com.kwai.network.hostswitch;

import android.util.Log;

import org.json.JSONObject;

public final class Analytics {
    public static Object tracker = (EventTracker) (event, params) -> Log.d("Analytics", event + " " + params);

    private Analytics() {
    }
}
