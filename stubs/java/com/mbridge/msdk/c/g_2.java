// Stands in for the Mintegral ads SDK (com.mbridge.msdk, not served here): the SDK's internal per-app settings
// (obfuscated name).
package com.mbridge.msdk.c;

public class g_2 {
    private g_2() {
    }
}
