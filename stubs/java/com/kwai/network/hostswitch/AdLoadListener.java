// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): what hears that an ad was loaded.
package com.kwai.network.hostswitch;

public interface AdLoadListener<T> {
    void onAdLoaded(T ad);
}
