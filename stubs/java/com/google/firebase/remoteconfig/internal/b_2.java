// Stands in for Firebase Remote Config (com.google.firebase:firebase-config, not served here): the SDK's internal
// fetch handler under its obfuscated name. The app's merged dispatchers reach it only with objects the SDK itself
// made; the stand-in never makes one, so it does nothing.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import java.util.Map;

public class b_2 {
    private b_2() {
    }

    public static final long j = 12 * 60 * 60;
    public static final int[] k = {};

    public Task<?> b(long p0, Task<?> p1, Map<?,?> p2) {
        return null;
    }

    public static final class a_2 {
        private a_2() {
        }
    }
}
