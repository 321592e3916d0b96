// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): an internal class of the SDK
// under its obfuscated name. The app's merged dispatchers call these entry points only with objects the SDK itself
// made; the stand-in never makes one, so they do nothing.
package com.kwai.network.hostswitch;

public class d6_2 {
    private d6_2() {
    }

    public static void a(String p0, c0_2.c_2 p1, String p2, c0_2.b_2 p3) {
    }
}
