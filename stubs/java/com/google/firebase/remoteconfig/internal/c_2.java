// Stands in for Firebase Remote Config (com.google.firebase:firebase-config, not served here): the SDK's internal
// config metadata store under its obfuscated name. The app's merged dispatchers reach it only with objects the SDK
// itself made; the stand-in never makes one, so it does nothing.
package com.google.firebase.remoteconfig.internal;

import java.util.Date;

public class c_2 {
    private c_2() {
    }

    public static final Date f = new Date(-1L);
}
