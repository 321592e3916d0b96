// Stands in for the InMobi ads SDK (com.inmobi, not served here): an internal class of the SDK under its
// obfuscated name. The app's merged dispatchers call these entry points only with objects the SDK itself made; the
// stand-in never makes one, so they do nothing.
package com.inmobi.media;

import kotlin.jvm.internal.Ref;

public class eb_2 {
    private eb_2() {
    }

    public static void a(Ref.BooleanRef p0, eb_2 p1, int p2) {
    }
}
