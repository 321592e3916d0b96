// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the device facts the SDK sends with
// a request.
package com.kwai.network.hostswitch;

import android.os.Build;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** Maker, model and Android release of this device. */
    public static String summary() {
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE;
    }
}
