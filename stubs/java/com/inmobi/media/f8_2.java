// Stands in for the InMobi ads SDK (com.inmobi, not served here): an internal class of the SDK under its
// obfuscated name. The app's merged dispatchers call these entry points only with objects the SDK itself made; the
// stand-in never makes one, so they do nothing.
package com.inmobi.media;

import android.view.MotionEvent;
import android.view.View;

public class f8_2 {
    private f8_2() {
    }

    public static boolean a(View p0, MotionEvent p1) {
        return false;
    }
}
