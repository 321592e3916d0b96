// Stands in for the InMobi ads SDK (com.inmobi, not served here): an internal class of the SDK under its
// obfuscated name. The app's merged dispatchers call these entry points only with objects the SDK itself made; the
// stand-in never makes one, so they do nothing.
package com.inmobi.media;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class y3_2 extends RelativeLayout {
    private y3_2(Context context) {
        super(context);
    }

    public static boolean a(y3_2 p0, View p1, MotionEvent p2) {
        return false;
    }

    public static boolean b(y3_2 p0, View p1, MotionEvent p2) {
        return false;
    }
}
