// Stands in for the InMobi ads SDK (com.inmobi, not served here): an internal class of the SDK under its
// obfuscated name. The app's merged dispatchers call these entry points only with objects the SDK itself made; the
// stand-in never makes one, so they do nothing.
package com.inmobi.media;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;

public class ub_2$j {
    private ub_2$j() {
    }

    public static void b(JsResult p0, DialogInterface p1, int p2) {
    }

    public static boolean a(View p0, MotionEvent p1) {
        return false;
    }
}
