// Stands in for Meta Audience Network (com.facebook.android:audience-network-sdk, not served here): any ad object.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    boolean isAdInvalidated();

    void destroy();
}
