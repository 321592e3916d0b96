// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the runner that hands a
// source's items to a consumer one step at a time (IteratorInvoker defers one step).
package com.kwai.network.hostswitch;

import java.util.Iterator;

public interface FlowRunner {
    void processNext(ItemSource source, ItemConsumer consumer, Iterator<?> iterator);
}
