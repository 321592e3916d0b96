/*
 * Holds what a home-screen banner ad needs: a size-capped frame layout, the activity and an event
 * listener. It also has two public slots for the ad session and load callback, which other code
 * fills in after construction, and declares the three events the listener receives.
 */
package com.selravex.allpdf.view.ui;

import android.app.Activity;
import android.view.ViewGroup;

import app.ads2.AdSession;
import com.selravex.allpdf.view.ui.widget.MaxHeightFrameLayout;

import org.jetbrains.annotations.NotNull;

public final class AdBannerHolder {
    @NotNull
    public final ViewGroup container;
    @NotNull
    public final Activity activity;
    @NotNull
    public final AdEventListener listener;
    public AdSession bannerSlot;
    public AdLoadCallback adLoadCallback;

    public AdBannerHolder(@NotNull MaxHeightFrameLayout container, @NotNull Activity activity, @NotNull HomeAdEventListener listener) {
        this.container = container;
        this.activity = activity;
        this.listener = listener;
    }

    public static interface AdEventListener {
        public void onLoadFailed();

        public void onLoadSucceeded();

        public void onAdsDismissed();
    }
}
