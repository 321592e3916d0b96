// Stands in for the Mintegral ads SDK (com.mbridge.msdk, not served here): the SDK's internal controller singleton
// (obfuscated name).
package com.mbridge.msdk.foundation.controller;

public class c_2 {
    private c_2() {
    }

    private static final c_2 INSTANCE = new c_2();
    private String appId;

    public static c_2 m() {
        return INSTANCE;
    }

    /** The app id the SDK was started with; null, as the app never starts it. */
    public String k() {
        return appId;
    }
}
