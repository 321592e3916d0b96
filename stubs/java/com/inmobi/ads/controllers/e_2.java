// Stands in for the InMobi ads SDK (com.inmobi, not served here): an internal class of the SDK under its
// obfuscated name. The app's merged dispatchers call these entry points only with objects the SDK itself made; the
// stand-in never makes one, so they do nothing.
package com.inmobi.ads.controllers;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.od_2;
import java.util.Map;

public class e_2 {
    private e_2() {
    }

    public static void j(e_2 p0, InMobiAdRequestStatus p1) {
    }

    public static void q(e_2 p0, Map<?,?> p1) {
    }

    public static void r(e_2 p0, Map<?,?> p1) {
    }

    public static void s(e_2 p0) {
    }

    public static void l(e_2 p0, com.inmobi.ads.banner.a_2 p1) {
    }

    public static void u(e_2 p0, od_2 p1) {
    }

    public static void v(a_2 p0, e_2 p1, InMobiAdRequestStatus p2) {
    }
}
