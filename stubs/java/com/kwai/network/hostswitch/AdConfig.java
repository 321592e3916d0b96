// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the SDK's ad settings.
package com.kwai.network.hostswitch;

public final class AdConfig {
    /** Set when the SDK is started; null before. */
    public static SdkConfig sdkConfig;

    private AdConfig() {
    }
}
