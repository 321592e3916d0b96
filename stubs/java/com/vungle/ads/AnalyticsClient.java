// Stands in for the Vungle/Liftoff ads SDK (com.vungle.ads, not served here): an internal class of the SDK under
// its obfuscated name. The app's merged dispatchers call these entry points only with objects the SDK itself made;
// the stand-in never makes one, so they do nothing.
package com.vungle.ads;

import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;
import com.vungle.ads.internal.protos.Sdk;

public class AnalyticsClient {
    private AnalyticsClient() {
    }

    public static void b(Sdk.SDKError.Reason p0, String p1, String p2, String p3, String p4) {
    }

    public static void c(VungleThreadPoolExecutor p0) {
    }
}
