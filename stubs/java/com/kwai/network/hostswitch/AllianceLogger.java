// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the SDK's ad-request log, keyed by
// the request's track id.
package com.kwai.network.hostswitch;

import android.util.Log;

public final class AllianceLogger {
    public static final TrackLogger logger = new TrackLogger();

    private AllianceLogger() {
    }

    public static void log(String trackId, String msg) {
        logger.log(trackId, msg);
    }

    public static final class TrackLogger {
        public void log(String trackId, String msg) {
            Log.d("AllianceLogger", trackId + " " + msg);
        }

        public void logShowFailed(String trackId, String msg) {
            Log.w("AllianceLogger", trackId + " show failed: " + msg);
        }
    }
}
