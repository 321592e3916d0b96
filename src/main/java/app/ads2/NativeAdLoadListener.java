/*
 * Forwards Google ad listener events for a native ad to its NativeAdPresenter2, using the clicked
 * flag so that a click followed by an open is reported once. A load failure also records the
 * presenter's revenue against the ad unit when that revenue is positive. The loaded ad arrives
 * through the native ad callback registered next to this listener, so onAdLoaded only calls super.
 */
package app.ads2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import org.jetbrains.annotations.NotNull;

public final class NativeAdLoadListener extends AdListener {
    public final String adUnit;
    /**
     * Set by a click and cleared by close, impression and open.
     */
    public boolean clicked;
    public final NativeAdPresenter2 presenter;

    public NativeAdLoadListener(NativeAdPresenter2 presenter2, String adUnit) {
        this.adUnit = adUnit;
        this.presenter = presenter2;
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdClicked() {
        super.onAdClicked();
        this.clicked = true;
        this.presenter.onAdReady();
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdClosed() {
        super.onAdClosed();
        // Clearing the flag here lets the next open report on its own.
        this.clicked = false;
        this.presenter.onAdClosed();
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdFailedToLoad(@NotNull LoadAdError p0) {
        double d;
        super.onAdFailedToLoad(p0);
        NativeAdPresenter2 nativeAdPresenter2 = this.presenter;
        d = nativeAdPresenter2.revenue;
        // Revenue at or below 1e-9 counts as none and is not recorded.
        if (d > 1.0E-9d) {
            MetricStore.recordTiming(d, this.adUnit);
        }
        // The failure is reported after the timing is recorded, with the SDK's code and message.
        nativeAdPresenter2.onLoadFailed(p0.getCode(), p0.getMessage());
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdImpression() {
        super.onAdImpression();
        this.clicked = false;
        this.presenter.onAdClicked2();
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdOpened() {
        super.onAdOpened();
        // an open without a preceding click still counts as a click
        if (!this.clicked) {
            this.presenter.onAdReady();
        }
        this.clicked = false;
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdLoaded() {
        super.onAdLoaded();
    }
}
