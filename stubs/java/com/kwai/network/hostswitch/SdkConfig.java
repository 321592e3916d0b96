// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the settings the SDK was started with.
package com.kwai.network.hostswitch;

public class SdkConfig {
    public String appId;
    public String token;
}
