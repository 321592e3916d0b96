// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the SDK's network service and its
// request type.
package com.kwai.network.hostswitch;

import java.util.List;

public interface NetworkService {
    interface NetworkRequest {
        String url();

        /** The hosts the request may be sent to; null or empty when it has no host group. */
        List<String> hostList();

        /** The body, or null. */
        String content();
    }
}
