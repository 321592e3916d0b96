// Stands in for the Mintegral ads SDK (com.mbridge.msdk, not served here): the SDK's internal log helper
// (obfuscated name).
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

public class ad_2 {
    private ad_2() {
    }

    /** Debug log line. */
    public static void a(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /** Error log line. */
    public static void b(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
