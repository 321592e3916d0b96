// Stands in for the InMobi ads SDK (com.inmobi, not served here): an internal class of the SDK under its
// obfuscated name. The app's merged dispatchers call these entry points only with objects the SDK itself made; the
// stand-in never makes one, so they do nothing.
package com.inmobi.media;

import kotlin.jvm.functions.Function0;

public class c0_2 {
    private c0_2() {
    }

    public static void a(Function0<?> p0) {
    }

    public static void c(Function0<?> p0) {
    }
}
