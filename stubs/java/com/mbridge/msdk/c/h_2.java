// Stands in for the Mintegral ads SDK (com.mbridge.msdk, not served here): the SDK's internal settings store
// (obfuscated name); the stand-in never makes one.
package com.mbridge.msdk.c;

public class h_2 {
    private h_2() {
    }

    public g_2 b(String p0) {
        return null;
    }
}
