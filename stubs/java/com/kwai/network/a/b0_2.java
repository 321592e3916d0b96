// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): an internal class under
// its obfuscated name, whose nested callback interfaces the app's merged dispatchers implement; the SDK would call
// them.
package com.kwai.network.a;

public class b0_2 {
    private b0_2() {
    }

    public static class a_2 {
        private a_2() {
        }

        public interface d_2 {
        }

        public interface e_2 {
            void a(a_2 callback);
        }
    }
}
