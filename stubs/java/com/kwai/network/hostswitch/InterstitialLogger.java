// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the interstitial ad's log, keyed by
// the request key or ad id.
package com.kwai.network.hostswitch;

import android.util.Log;

public final class InterstitialLogger {
    public static final InterstitialLogger logger = new InterstitialLogger();

    private InterstitialLogger() {
    }

    public void log(String key, String msg) {
        Log.d("InterstitialLogger", key + " " + msg);
    }

    public void trace(String adId, String step) {
        Log.v("InterstitialLogger", adId + " " + step);
    }

    public void showFailed(String adId, String msg) {
        Log.w("InterstitialLogger", adId + " show failed: " + msg);
    }
}
