// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the record of a host switch: when it
// happened and whether a switch back is running.
package com.kwai.network.hostswitch;

public class HostConfig {
    public final long timestamp;
    public boolean running;

    public HostConfig(long timestamp) {
        this.timestamp = timestamp;
    }
}
