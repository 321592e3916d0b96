// Stands in for the AppsFlyer SDK (com.appsflyer:af-android-sdk, not served here): the SDK logger, of which the
// app uses only an internal entry point (obfuscated name) that the SDK's own objects reach; it does nothing here.
package com.appsflyer;

import kotlin.jvm.functions.Function1;

public class AFLogger {
    private AFLogger() {
    }

    public static void c(Function1<?,?> p0) {
    }
}
