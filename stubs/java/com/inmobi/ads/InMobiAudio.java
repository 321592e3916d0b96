// Stands in for the InMobi ads SDK (com.inmobi, not served here): the audio ad, of which the app uses only an
// internal entry point (obfuscated name) that the SDK's own objects reach; the stand-in never makes one.
package com.inmobi.ads;

public class InMobiAudio {
    private InMobiAudio() {
    }

    public static void a(InMobiAudio p0) {
    }
}
