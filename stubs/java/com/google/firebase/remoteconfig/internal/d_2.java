// Stands in for Firebase Remote Config (com.google.firebase:firebase-config, not served here): the SDK's internal
// realtime config client under its obfuscated name. The app's merged dispatchers reach it only with objects the
// SDK itself made; the stand-in never makes one, so it does nothing.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.common.util.Clock;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Date;

public class d_2 {
    private d_2() {
    }

    public static final int[] p = {};

    public boolean b;
    public int c;
    public Backoff o;
    public Clock n;

    public static void b(HttpURLConnection p0) {
    }

    public static boolean d(int p0) {
        return false;
    }

    public static String f(InputStream p0) {
        return null;
    }

    public Stream j(HttpURLConnection p0) {
        return null;
    }

    public void k(Date p0) {
    }

    public void g(Object p0) {
    }

    public void h() {
    }

    public static final class Backoff {
        private Backoff() {
        }

        public void d(int p0, Date p1) {
        }
    }

    public static final class Stream {
        private Stream() {
        }

        public void c() {
        }
    }
}
