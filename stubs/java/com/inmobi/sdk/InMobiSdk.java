// Stands in for the InMobi ads SDK (com.inmobi, not served here): the SDK entry class, of which the app uses only
// internal start-up steps (obfuscated names) that the SDK's own objects reach; they do nothing here.
package com.inmobi.sdk;

import android.content.Context;
import org.json.JSONObject;

public class InMobiSdk {
    private InMobiSdk() {
    }

    public static void a(Context p0, SdkInitializationListener p1, String p2, JSONObject p3) {
    }

    public static void c(SdkInitializationListener p0, String p1) {
    }
}
