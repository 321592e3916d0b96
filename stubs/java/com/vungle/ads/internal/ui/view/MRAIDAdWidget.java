// Stands in for the Vungle/Liftoff ads SDK (com.vungle.ads, not served here): an internal class of the SDK under
// its obfuscated name. The app's merged dispatchers call these entry points only with objects the SDK itself made;
// the stand-in never makes one, so they do nothing.
package com.vungle.ads.internal.ui.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class MRAIDAdWidget extends RelativeLayout {
    private MRAIDAdWidget(Context context) {
        super(context);
    }

    public static boolean a(MRAIDAdWidget p0, View p1, MotionEvent p2) {
        return false;
    }
}
