// Stands in for the InMobi ads SDK (com.inmobi, not served here): an internal class of the SDK under its
// obfuscated name. The app's merged dispatchers call these entry points only with objects the SDK itself made; the
// stand-in never makes one, so they do nothing.
package com.inmobi.media;

import android.content.Context;

public class n7_2 {
    private n7_2() {
    }

    public static void a(n7_2 p0, Context p1, String p2, g7_2 p3) {
    }

    public static void a(n7_2 p0, Context p1) {
    }
}
