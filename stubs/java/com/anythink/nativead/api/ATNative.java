// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): a native placement: makeAdRequest
// loads a placeholder, getNativeAd hands it out once.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATStandIn;

public class ATNative {
    private final ATStandIn slot;
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.slot = new ATStandIn(placementId);
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        slot.sourceListener = listener;
    }

    public void makeAdRequest() {
        slot.load(() -> {
            if (listener != null) listener.onNativeAdLoaded();
        }, error -> {
            if (listener != null) listener.onNativeAdLoadFail(error);
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return slot.status();
    }

    public NativeAd getNativeAd() {
        ATAdInfo info = slot.consume();
        return info == null ? null : new NativeAd(info);
    }
}
