// Stands in for Google Mobile Ads (play-services-ads, not served here): a banner view. loadAd answers on the main
// thread: the placeholder creative fills the view and onAdLoaded fires; the impression (and paid event) fires once
// the view is on screen; a tap on it fires onAdClicked and onAdOpened.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import standin.AdPlaceholder;

public abstract class BaseAdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener paidListener;
    private ResponseInfo responseInfo;
    private boolean impressionDue;
    private boolean destroyed;

    protected BaseAdView(Context context) {
        super(context);
    }

    protected BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest adRequest) {
        if (adUnitId == null || adSize == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        AdPlaceholder.post(() -> {
            if (destroyed) return;
            AdListener listener = adListener;
            if (AdPlaceholder.noFill()) {
                if (listener != null) listener.onAdFailedToLoad(LoadAdError.noFill());
                return;
            }
            responseInfo = new ResponseInfo(new AdapterResponseInfo(FullScreenAdBase.ADMOB_SOURCE_ID));
            AdPlaceholder.fill(this);
            getChildAt(0).setOnClickListener(v -> {
                if (adListener != null) {
                    adListener.onAdClicked();
                    adListener.onAdOpened();
                }
            });
            impressionDue = true;
            if (listener != null) listener.onAdLoaded();
            if (isAttachedToWindow()) impression();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (impressionDue) AdPlaceholder.post(this::impression);
    }

    private void impression() {
        if (!impressionDue || destroyed) return;
        impressionDue = false;
        if (adListener != null) adListener.onAdImpression();
        if (paidListener != null) {
            paidListener.onPaidEvent(new AdValue(1, "USD", Math.round(AdPlaceholder.ECPM_USD * 1000)));
        }
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
