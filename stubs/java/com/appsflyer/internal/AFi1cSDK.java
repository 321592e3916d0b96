// Stands in for the AppsFlyer SDK (com.appsflyer:af-android-sdk, not served here): an internal class of the SDK
// under its obfuscated name. The app's merged dispatchers call these entry points only with objects the SDK itself
// made; the stand-in never makes one, so they do nothing.
package com.appsflyer.internal;

public class AFi1cSDK {
    private AFi1cSDK() {
    }

    public static void b(AFi1cSDK p0, Runnable p1) {
    }

    public static void e(AFi1cSDK p0, Runnable p1) {
    }
}
