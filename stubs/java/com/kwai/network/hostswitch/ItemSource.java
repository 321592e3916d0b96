// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): where a FlowRunner's items come from.
package com.kwai.network.hostswitch;

public interface ItemSource {
}
