// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the SDK's switch for preloading ad
// videos; on unless set off.
package com.kwai.network.hostswitch;

public final class PreloadConfig {
    public static volatile boolean enabled = true;

    private PreloadConfig() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
