// Stands in for Meta Audience Network (com.facebook.android:audience-network-sdk, not served here): native ad
// events.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
