// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the SDK's ad settings.
package com.kwai.network.hostswitch;

public final class AdConfig {
    /** Set when the SDK is started; null before. */
    public static SdkConfig sdkConfig;

    private AdConfig() {
    }

    /** An ad page of this kind can be drawn once the ad's render data has been decoded. */
    public static boolean isRiaidReady(String pageKind, byte[] riaid) {
        return riaid != null && riaid.length > 0;
    }
}
