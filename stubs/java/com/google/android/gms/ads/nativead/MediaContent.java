// Stands in for Google Mobile Ads (play-services-ads, not served here): the media of a native ad.
package com.google.android.gms.ads.nativead;

public interface MediaContent {
    boolean hasVideoContent();
}
