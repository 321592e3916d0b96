// Stands in for the AppsFlyer SDK (com.appsflyer:af-android-sdk, not served here): an internal class of the SDK
// under its obfuscated name. The app's merged dispatchers call these entry points only with objects the SDK itself
// made; the stand-in never makes one, so they do nothing.
package com.appsflyer.internal;

import android.hardware.SensorEvent;

public class AFj1wSDK {
    private AFj1wSDK() {
    }

    public static void a(AFj1wSDK p0, SensorEvent p1) {
    }
}
