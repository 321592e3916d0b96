// Stands in for the AppsFlyer SDK (com.appsflyer:af-android-sdk, not served here): an internal class of the SDK
// under its obfuscated name. The app's merged dispatchers call these entry points only with objects the SDK itself
// made; the stand-in never makes one, so they do nothing.
package com.appsflyer.internal;

public class AFd1bSDK {
    private AFd1bSDK() {
    }

    public static void a(AFd1bSDK p0, Throwable p1, String p2) {
    }
}
