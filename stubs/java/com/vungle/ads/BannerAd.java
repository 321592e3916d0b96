// Stands in for the Vungle/Liftoff ads SDK (com.vungle.ads, not served here): a public SDK class, of which the app
// uses only internal entry points (obfuscated names) that the SDK's own objects reach; the stand-in never makes
// one.
package com.vungle.ads;

public class BannerAd {
    private BannerAd() {
    }
}
