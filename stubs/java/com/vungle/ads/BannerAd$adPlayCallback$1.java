// Stands in for the Vungle/Liftoff ads SDK (com.vungle.ads, not served here): an internal class of the SDK under
// its obfuscated name. The app's merged dispatchers call these entry points only with objects the SDK itself made;
// the stand-in never makes one, so they do nothing.
package com.vungle.ads;

public class BannerAd$adPlayCallback$1 {
    private BannerAd$adPlayCallback$1() {
    }

    public static void c(BannerAd p0) {
    }

    public static void d(BannerAd p0) {
    }
}
