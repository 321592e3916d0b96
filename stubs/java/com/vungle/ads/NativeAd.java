// Stands in for the Vungle/Liftoff ads SDK (com.vungle.ads, not served here): a public SDK class, of which the app
// uses only internal entry points (obfuscated names) that the SDK's own objects reach; the stand-in never makes
// one.
package com.vungle.ads;

import android.view.View;

public class NativeAd {
    private NativeAd() {
    }

    public static void d(NativeAd p0, View p1) {
    }
}
