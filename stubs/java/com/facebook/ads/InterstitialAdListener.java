// Stands in for Meta Audience Network (com.facebook.android:audience-network-sdk, not served here): interstitial
// events.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
