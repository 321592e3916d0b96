// Stands in for the InMobi ads SDK (com.inmobi, not served here): an internal class of the SDK under its
// obfuscated name. The app's merged dispatchers call these entry points only with objects the SDK itself made; the
// stand-in never makes one, so they do nothing.
package com.inmobi.media;

import android.animation.ValueAnimator;
import android.view.View;

public class t0_2 {
    private t0_2() {
    }

    public static void a(s8_2.a_2 p0, View p1, ValueAnimator p2) {
    }
}
