// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): the stand-in's shared load state of
// one placement. A load answers on the main thread: the ad source attempt, then a placeholder fill (or the
// failure: SDK not initialised, or no fill when -Dstub.ads.nofill=true), with the same listener calls the SDK
// makes.
package com.anythink.core.api;

import java.util.function.Consumer;

import standin.AdPlaceholder;

public final class ATStandIn {
    public final String placementId;
    public ATAdSourceStatusListener sourceListener;
    private boolean loading;
    private ATAdInfo filled;

    public ATStandIn(String placementId) {
        this.placementId = placementId;
    }

    public ATAdStatusInfo status() {
        return new ATAdStatusInfo(loading, filled != null, filled);
    }

    public boolean isReady() {
        return filled != null;
    }

    /** The fill, taken for showing: the placement is no longer ready afterwards. */
    public ATAdInfo consume() {
        ATAdInfo info = filled;
        filled = null;
        return info;
    }

    public void load(Runnable onFilled, Consumer<AdError> onFailed) {
        if (filled != null) {
            AdPlaceholder.post(onFilled);
            return;
        }
        if (loading) return;
        loading = true;
        AdPlaceholder.post(() -> {
            loading = false;
            ATAdInfo info = new ATAdInfo(placementId);
            if (sourceListener != null) sourceListener.onAdSourceAttempt(info);
            AdError error = !ATSDK.isInited() ? new AdError("-1", "ATSDK.init has not been called")
                    : AdPlaceholder.noFill() ? new AdError("4001", "No fill") : null;
            if (error != null) {
                if (sourceListener != null) sourceListener.onAdSourceLoadFail(info, error);
                onFailed.accept(error);
                return;
            }
            filled = info;
            if (sourceListener != null) sourceListener.onAdSourceLoadFilled(info);
            onFilled.run();
        });
    }
}
