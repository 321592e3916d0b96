// Stands in for Meta Audience Network (com.facebook.android:audience-network-sdk, not served here): the stand-in's
// shared part of its ad formats: loadAd answers on the main thread with onAdLoaded (or onError with NO_FILL when
// -Dstub.ads.nofill=true).
package com.facebook.ads;

import standin.AdPlaceholder;

abstract class StandInAd implements Ad {
    private final String placementId;
    private boolean loaded;
    private boolean destroyed;

    StandInAd(String placementId) {
        this.placementId = placementId;
    }

    void load(AdListener listener) {
        AdPlaceholder.post(() -> {
            if (destroyed) return;
            if (AdPlaceholder.noFill()) {
                if (listener != null) listener.onError(this, AdError.NO_FILL);
                return;
            }
            loaded = true;
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    void consume() {
        loaded = false;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
