// Stands in for the InMobi ads SDK (com.inmobi, not served here): an internal class of the SDK under its
// obfuscated name. The app's merged dispatchers call these entry points only with objects the SDK itself made; the
// stand-in never makes one, so they do nothing.
package com.inmobi.media;

import android.content.Context;
import java.util.Map;

public class w3_2 {
    private w3_2() {
    }

    public static void a(Map<?,?> p0, Context p1) {
    }

    public static void a(Integer p0, Context p1) {
    }
}
