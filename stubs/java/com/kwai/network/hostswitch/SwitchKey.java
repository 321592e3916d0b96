// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the names of the SDK's feature switches.
package com.kwai.network.hostswitch;

public final class SwitchKey {
    public static final String SWITCH_ENABLE_FEATURE_NET_IDC = "enableFeatureNetIdc";

    private SwitchKey() {
    }
}
