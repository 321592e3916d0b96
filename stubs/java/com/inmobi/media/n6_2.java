// Stands in for the InMobi ads SDK (com.inmobi, not served here): an internal class of the SDK under its
// obfuscated name. The app's merged dispatchers call these entry points only with objects the SDK itself made; the
// stand-in never makes one, so they do nothing.
package com.inmobi.media;

public class n6_2 {
    private n6_2() {
    }

    public static void a(n6_2 p0, String p1) {
    }

    public static void b(n6_2 p0, String p1) {
    }

    public static void c(n6_2 p0, String p1, String p2) {
    }
}
