/*
 * Chains the analytics ad listener to a banner holder: each overridden hook runs the superclass
 * logic first and then notifies the holder's listener, reportState as a failed load and loadAd as
 * a successful one.
 */
package com.selravex.allpdf.view.ui;

import app.ads.state.AdState;
import app.common2.Analytics;

import org.jetbrains.annotations.NotNull;

public final class AdLoadCallback
extends Analytics.AdListener2 {
    public final AdBannerHolder holder;

    public AdLoadCallback(AdBannerHolder holder) {
        super(3);
        this.holder = holder;
    }

    @Override
    public final void reportState(int adType, @NotNull AdState state, @NotNull String placement) {
        super.reportState(adType, state, placement);
        this.holder.listener.onLoadFailed();
    }

    @Override
    public final void loadAd(@NotNull String provider) {
        super.loadAd(provider);
        this.holder.listener.onLoadSucceeded();
    }
}
