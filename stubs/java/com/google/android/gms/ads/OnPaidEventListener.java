// Stands in for Google Mobile Ads (play-services-ads, not served here): receives the value of each impression.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
