// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): a loaded native ad. prepare() makes
// the click views report clicks and records the impression (onAdImpressed) on the main thread.
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdInfo;

import standin.AdPlaceholder;

public class NativeAd {
    private final ATAdInfo info;
    private final ATNativeMaterial material = new ATNativeMaterial();
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    public NativeAd(ATAdInfo info) {
        this.info = info;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public ATNativeMaterial getAdMaterial() {
        return material;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
    }

    public void prepare(ATNativeAdView view, ATNativePrepareInfo prepareInfo) {
        if (prepareInfo != null && prepareInfo.getClickViewList() != null) {
            for (View v : prepareInfo.getClickViewList()) {
                v.setOnClickListener(x -> {
                    if (eventListener != null) eventListener.onAdClicked(view, info);
                });
            }
        }
        AdPlaceholder.post(() -> {
            if (eventListener != null) eventListener.onAdImpressed(view, info);
        });
    }
}
