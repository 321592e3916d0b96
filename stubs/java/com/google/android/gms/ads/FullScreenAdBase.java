// Stands in for Google Mobile Ads (play-services-ads, not served here): the stand-in's common part of app-open,
// interstitial and rewarded ads: a load answers on the main thread with the placeholder creative, show() puts it
// full-screen and the callbacks fire as the SDK's do (showed, impression, paid event; dismissed when it is
// closed).
package com.google.android.gms.ads;

import android.app.Activity;

import standin.AdPlaceholder;

public abstract class FullScreenAdBase {
    /** The AdMob network's ad source id, reported for every placeholder fill. */
    public static final String ADMOB_SOURCE_ID = "5450213213286189855";

    private final ResponseInfo responseInfo = new ResponseInfo(new AdapterResponseInfo(ADMOB_SOURCE_ID));
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;
    private boolean shown;

    protected static <T extends FullScreenAdBase> void answer(AdLoadCallback<T> callback, T ad) {
        AdPlaceholder.post(() -> {
            if (AdPlaceholder.noFill()) {
                callback.onAdFailedToLoad(LoadAdError.noFill());
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    protected void showFullScreen(Activity activity) {
        if (shown) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", AdRequest.ERROR_DOMAIN));
            return;
        }
        shown = true;
        FullScreenContentCallback cb = callback;
        if (AdPlaceholder.showFullScreen(activity, () -> {
            if (cb != null) cb.onAdClicked();
        }, () -> {
            if (cb != null) cb.onAdDismissedFullScreenContent();
        }) == null) {
            if (cb != null) cb.onAdFailedToShowFullScreenContent(new AdError(0, "The ad could not be shown.", AdRequest.ERROR_DOMAIN));
            return;
        }
        if (cb != null) {
            cb.onAdShowedFullScreenContent();
            cb.onAdImpression();
        }
        if (paidListener != null) {
            paidListener.onPaidEvent(new AdValue(1, "USD", Math.round(AdPlaceholder.ECPM_USD * 1000)));
        }
    }
}
