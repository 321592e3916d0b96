// Stands in for the InMobi ads SDK (com.inmobi, not served here): an internal class of the SDK under its
// obfuscated name. The app's merged dispatchers call these entry points only with objects the SDK itself made; the
// stand-in never makes one, so they do nothing.
package com.inmobi.ads.controllers;

import com.inmobi.ads.AdMetaInfo;

public class b_2 {
    private b_2() {
    }

    public static void a(b_2 p0, AdMetaInfo p1) {
    }

    public static void b(b_2 p0, AdMetaInfo p1) {
    }
}
