// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the SDK's analytics; its tracker and
// reporters write each event to the log (the SDK's collection server is not part of this app).
package com.kwai.network.hostswitch;

import android.util.Log;

import org.json.JSONObject;

public final class Analytics {
    public static Object tracker = (EventTracker) (event, params) -> Log.d("Analytics", event + " " + params);
    public static final Reporter rewardReporter = new Reporter("reward");
    public static final Reporter interstitialReporter = new Reporter("interstitial");

    private Analytics() {
    }

    public static final class Reporter {
        private final String kind;

        Reporter(String kind) {
            this.kind = kind;
        }

        public void report(String event, JSONObject params) {
            Log.d("Analytics", kind + " " + event + " " + params);
        }
    }
}
