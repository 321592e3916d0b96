// Stands in for Google Mobile Ads (play-services-ads, not served here): a native ad. The placeholder's only asset
// is its headline "Ad" (shown again by MediaView); body, call to action and icon are absent, as optional assets
// may be. Binding it to a NativeAdView records the impression (AdListener.onAdImpression and the paid event).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import standin.AdPlaceholder;

public class NativeAd {
    private final ResponseInfo responseInfo;
    private final AdListener listener;
    private final MediaContent mediaContent = () -> false;
    private OnPaidEventListener paidListener;
    private boolean impressed;
    private boolean destroyed;

    public NativeAd(ResponseInfo responseInfo, AdListener listener) {
        this.responseInfo = responseInfo;
        this.listener = listener;
    }

    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    void recordImpression() {
        if (impressed || destroyed) return;
        impressed = true;
        AdPlaceholder.post(() -> {
            if (listener != null) listener.onAdImpression();
            if (paidListener != null) {
                paidListener.onPaidEvent(new AdValue(1, "USD", Math.round(AdPlaceholder.ECPM_USD * 1000)));
            }
        });
    }

    void click() {
        if (listener != null && !destroyed) {
            listener.onAdClicked();
            listener.onAdOpened();
        }
    }

    public void destroy() {
        destroyed = true;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
