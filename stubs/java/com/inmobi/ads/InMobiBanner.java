// Stands in for the InMobi ads SDK (com.inmobi, not served here): the banner view, of which the app uses only an
// internal entry point (obfuscated name) that the SDK's own objects reach; the stand-in never makes a banner.
package com.inmobi.ads;

import kotlin.jvm.functions.Function0;

public class InMobiBanner {
    private InMobiBanner() {
    }

    public static void a(InMobiBanner p0, Function0<?> p1) {
    }
}
