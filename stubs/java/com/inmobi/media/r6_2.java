// Stands in for the InMobi ads SDK (com.inmobi, not served here): an internal class of the SDK under its
// obfuscated name. The app's merged dispatchers call these entry points only with objects the SDK itself made; the
// stand-in never makes one, so they do nothing.
package com.inmobi.media;

public class r6_2 {
    private r6_2() {
    }

    public static void a(r6_2 p0, t9_2 p1) {
    }
}
