/*
 * Relays Facebook native ad callbacks to a FacebookBannerAd. An error becomes onLoadFailed, a load
 * becomes onAdShown, a click becomes onAdReady and a logged impression becomes onAdClicked2. Media
 * downloads are not forwarded.
 */
package app.ads2;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

import org.jetbrains.annotations.NotNull;

public final class FacebookNativeListener implements NativeAdListener {
    public final FacebookBannerAd adapter;

    public FacebookNativeListener(String adUnit, FacebookBannerAd reporter) {
        this.adapter = reporter;
    }

    @Override // com.facebook.ads.AdListener
    public final void onError(Ad p0, @NotNull AdError error) {
        // The SDK's error code and message are passed on unchanged.
        int errorCode = error.getErrorCode();
        String errorMessage = error.getErrorMessage();
        this.adapter.onLoadFailed(errorCode, errorMessage);
    }

    @Override // com.facebook.ads.AdListener
    public final void onAdLoaded(Ad p0) {
        this.adapter.onAdShown();
    }

    @Override // com.facebook.ads.AdListener
    public final void onAdClicked(Ad ad) {
        this.adapter.onAdReady();
    }

    @Override // com.facebook.ads.AdListener
    public final void onLoggingImpression(Ad p0) {
        this.adapter.onAdClicked2();
    }

    @Override // com.facebook.ads.NativeAdListener
    public final void onMediaDownloaded(Ad p0) {
    }
}
