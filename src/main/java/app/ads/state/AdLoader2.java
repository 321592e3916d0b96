/*
 * Base for ad loaders typed by T, holding an ad type fixed at construction and a listener that
 * callers assign; showAd and onPlacementChanged do nothing unless overridden.
 */
package app.ads.state;

import android.app.Activity;

import app.common2.Analytics;

import org.jetbrains.annotations.NotNull;

public abstract class AdLoader2<T> {

    public AdStateListener listener;

    @NotNull
    public final int adType;

    public AdLoader2(@NotNull int adType) {
        super();
        this.adType = adType;
    }

    public void showAd(@NotNull Activity activity, @NotNull String placement,
            @NotNull Analytics.AdListener2 listener) {
    }

    public void onPlacementChanged(@NotNull String placement) {
    }
}
