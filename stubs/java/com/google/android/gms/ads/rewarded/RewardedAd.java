// Stands in for Google Mobile Ads (play-services-ads, not served here): a rewarded ad; the app only loads it (see
// FullScreenAdBase).
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdBase;

public class RewardedAd extends FullScreenAdBase {
    private final String adUnitId;

    protected RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        answer(loadCallback, new RewardedAd(adUnitId));
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
