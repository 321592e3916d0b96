// Stands in for Google Mobile Ads (play-services-ads, not served here): loads native ads. A load answers on the
// main thread with a placeholder NativeAd given to the OnNativeAdLoadedListener (and onAdLoaded), or no fill.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import standin.AdPlaceholder;

public class AdLoader {
    private final Builder builder;
    private boolean loading;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest adRequest) {
        loading = true;
        AdPlaceholder.post(() -> {
            loading = false;
            AdListener listener = builder.adListener;
            if (AdPlaceholder.noFill()) {
                if (listener != null) listener.onAdFailedToLoad(LoadAdError.noFill());
                return;
            }
            NativeAd ad = new NativeAd(new ResponseInfo(new AdapterResponseInfo(FullScreenAdBase.ADMOB_SOURCE_ID)), listener);
            if (builder.nativeListener != null) builder.nativeListener.onNativeAdLoaded(ad);
            if (listener != null) listener.onAdLoaded();
        });
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;
        private NativeAdOptions options;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
