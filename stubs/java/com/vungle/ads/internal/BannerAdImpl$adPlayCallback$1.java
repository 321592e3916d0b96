// Stands in for the Vungle/Liftoff ads SDK (com.vungle.ads, not served here): an internal class of the SDK under
// its obfuscated name. The app's merged dispatchers call these entry points only with objects the SDK itself made;
// the stand-in never makes one, so they do nothing.
package com.vungle.ads.internal;

import com.vungle.ads.VungleError;

public class BannerAdImpl$adPlayCallback$1 {
    private BannerAdImpl$adPlayCallback$1() {
    }

    public static void e(BannerAdImpl p0, VungleError p1) {
    }

    public static void f(BannerAdImpl p0) {
    }
}
