/*
 * Relays native ad view events to the owning NativeAdAdapter. An impression calls onAdClicked2
 * and, when ad info is present, passes the price info from AdUtils.toPriceInfo to onBidResult. A
 * click calls onAdReady. Video progress and deeplink events are ignored.
 */
package app.ads2;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventExListener;

public final class NativeEventListener
        implements ATNativeEventExListener {
    public final NativeAdAdapter owner;

    public NativeEventListener(NativeAdAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdImpressed(ATNativeAdView view, ATAdInfo atAdInfo) {
        owner.onAdClicked2();
        // Null ad info skips the bid report but still counts the impression.
        if (atAdInfo != null) {
            owner.onBidResult(AdUtils.toPriceInfo(atAdInfo));
        }
    }

    @Override
    public final void onAdClicked(ATNativeAdView view, ATAdInfo atAdInfo) {
        owner.onAdReady();
    }

    @Override
    public final void onAdVideoStart(ATNativeAdView view) {
    }

    @Override
    public final void onAdVideoEnd(ATNativeAdView view) {
    }

    @Override
    public final void onAdVideoProgress(ATNativeAdView view, int progress) {
    }

    @Override
    public final void onDeeplinkCallback(ATNativeAdView view, ATAdInfo atAdInfo, boolean isSuccess) {
    }
}
