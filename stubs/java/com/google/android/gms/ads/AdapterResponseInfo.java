// Stands in for Google Mobile Ads (play-services-ads, not served here): the ad source of a loaded ad.
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    private final String adSourceId;

    public AdapterResponseInfo(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public String getAdSourceId() {
        return adSourceId;
    }
}
