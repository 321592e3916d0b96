// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): what a FlowRunner hands its items to.
package com.kwai.network.hostswitch;

public interface ItemConsumer {
}
