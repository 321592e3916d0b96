/*
 * Loads an adaptive anchored banner into a given container and rotates through three ad unit IDs.
 * Each load failure moves to the next ID and retries, until three consecutive failures block
 * loadBannerAd for this instance. A success resets the failure count, a click starts a fresh load,
 * and nothing loads while the "is_remove_ad" preference is true. Each load destroys the previous
 * AdView and replaces the container's children, so one manager keeps one live banner.
 */
package com.selravex.allpdf.view.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;

public class BannerAdManager {
    private final Context context;
    private final List<String> adUnitIds;
    /**
     * Index into adUnitIds. It is raised on each failure and wrapped in loadBannerAd; for example,
     * a failure on index 2 makes it 3, and the retry wraps it back to 0.
     */
    private int currentAdIndex = 0;
    private AdView adView;
    /**
     * Counts consecutive failures. Once it reaches MAX_FAILED_LOADS, every call returns early, and
     * only onAdLoaded resets it, so the stop lasts for the life of this instance.
     */
    private int failedLoadCount = 0;
    private static final int MAX_FAILED_LOADS = 3;

    public BannerAdManager(Context context) {
        this.context = context;
        this.adUnitIds = new ArrayList<>();
        adUnitIds.add("ca-app-pub-0000000000000000/0000000002");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000003");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000004");
    }

    private boolean shouldLoadAds() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return !prefs.getBoolean("is_remove_ad", false);
    }

    public void loadBannerAd(FrameLayout adContainerView) {
        if (!shouldLoadAds() || failedLoadCount >= MAX_FAILED_LOADS) {
            return;
        }


        if (currentAdIndex >= adUnitIds.size()) {
            currentAdIndex = 0;
        }


        String adUnitId = adUnitIds.get(currentAdIndex);

        // The listener's retries and clicks both call back into this method, so each of them
        // destroys the current banner before building a new one.
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(getAdSize());


        Bundle extras = new Bundle();
        // AdMob network extra asking for a collapsible banner anchored at the bottom.
        extras.putString("collapsible", "bottom");


        adContainerView.removeAllViews();
        adContainerView.addView(adView);


        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();


        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                failedLoadCount = 0;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                failedLoadCount++;
                currentAdIndex++;

                if (failedLoadCount < MAX_FAILED_LOADS) {
                    loadBannerAd(adContainerView);
                }
            }

            @Override
            public void onAdClicked() {
                // A click reloads with the current ID, which destroys and replaces the banner that
                // was clicked.
                loadBannerAd(adContainerView);
            }
        });

        adView.loadAd(adRequest);
    }

    
    /**
     * Converts the available width in pixels to dp; for example, 1080 px at density 2.75 gives 392
     * dp. On Android 11+ it takes the width from the window bounds, which requires the context to
     * be an Activity.
     */
    private AdSize getAdSize() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int adWidthPixels = displayMetrics.widthPixels;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager windowManager = ((Activity) context).getWindowManager();
            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            adWidthPixels = bounds.width();
        }

        int adWidth = (int) (adWidthPixels / displayMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }
}
