// Stands in for ML Kit common (com.google.mlkit:common, not served here): an internal class under its obfuscated
// name that the app calls once to name the ML Kit component it starts; there is no ML Kit runtime to register
// with, so it only records the name.
package com.google.android.gms.internal.mlkit_common;

public final class zztd {
    private static String component;

    private zztd() {
    }

    public static void zzb(String name) {
        component = name;
    }
}
