// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): an internal class of the SDK
// under its obfuscated name. The app's merged dispatchers call these entry points only with objects the SDK itself
// made; the stand-in never makes one, so they do nothing.
package com.kwai.network.hostswitch;

public class c0_2 {
    private c0_2() {
    }

    public static class b_2 {
        private b_2() {
        }
    }

    public static class c_2 {
        private c_2() {
        }
    }
}
