// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): where a custom adapter reports its
// bid.
package com.anythink.core.api;

public interface ATBiddingListener {
    void onC2SBiddingResultWithCache(ATBiddingResult result, BaseAd baseAd);
}
