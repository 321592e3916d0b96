// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the SDK's feature switches, a
// service looked up through ServiceManager.
package com.kwai.network.hostswitch;

public interface SwitchConfig {
    boolean getBoolean(String key, boolean defaultValue);
}
