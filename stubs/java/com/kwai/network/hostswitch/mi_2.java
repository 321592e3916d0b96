// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): an internal class of the SDK
// under its obfuscated name. The app's merged dispatchers call these entry points only with objects the SDK itself
// made; the stand-in never makes one, so they do nothing.
package com.kwai.network.hostswitch;

import android.view.MotionEvent;
import android.view.View;

public class mi_2 {
    private mi_2() {
    }

    public static boolean a(mi_2 p0, View p1, MotionEvent p2) {
        return false;
    }
}
