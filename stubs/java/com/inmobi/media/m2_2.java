// Stands in for the InMobi ads SDK (com.inmobi, not served here): an internal class of the SDK under its
// obfuscated name. The app's merged dispatchers call these entry points only with objects the SDK itself made; the
// stand-in never makes one, so they do nothing.
package com.inmobi.media;

import android.os.Handler;
import android.webkit.WebView;

public class m2_2 {
    private m2_2() {
    }

    public static final class b_2 {
        private b_2() {
        }

        public static void a(k2_2 p0, b_2 p1, Handler p2) {
        }

        public static final class a {
            private a() {
            }

            public static void a(a p0, k2_2 p1, Handler p2, b_2 p3, WebView p4) {
            }

            public static void a(WebView p0) {
            }
        }
    }
}
