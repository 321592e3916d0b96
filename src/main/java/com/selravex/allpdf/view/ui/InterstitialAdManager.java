/*
 * Keeps one interstitial loaded and shows it on request, at most once per 60 seconds. Construction
 * starts the first load unless the "is_remove_ad" preference is set. Loads rotate over three ad
 * unit IDs on failure and stop after three consecutive failures. showInterstitialAd takes the
 * cached ad out of the field, shows a non-cancelable "Loading..." dialog for 100 ms, then shows
 * the ad. Dismissing the ad, or failing to show it, starts the next load.
 */
package com.selravex.allpdf.view.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdManager {
    private InterstitialAd interstitialAd;
    private final Context context;
    private final List<String> adUnitIds;
    private int currentAdIndex = 0;
    /**
     * Counts consecutive load failures. It resets only on a successful load, and reaching 3 makes
     * loadInterstitialAd return early from then on.
     */
    private int failedLoadCount = 0;
    private static final int MAX_FAILED_LOADS = 3;
    /**
     * Time of the last show in epoch milliseconds. It starts at 0, so the first request always
     * passes the cooldown check.
     */
    private long lastAdShownTime = 0;
    private static final long MIN_TIME_BETWEEN_ADS = 60000; // 60 seconds in milliseconds

    public InterstitialAdManager(Context context) {
        this.context = context;
        this.adUnitIds = new ArrayList<>();
        adUnitIds.add("ca-app-pub-0000000000000000/0000000005");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000006");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000007");


        if (shouldLoadAds()) {
            loadInterstitialAd();
        }
    }

    public void loadInterstitialAd() {
        if (!shouldLoadAds() || failedLoadCount >= MAX_FAILED_LOADS) {
            Log.d("InterstitialAdManager", "Ad loading stopped by user preference or max failures.");
            return;
        }

        // Wraps the rotation; for example, a failure on the third ID sets the index to 3, and the
        // retry loads the first ID again.
        if (currentAdIndex >= adUnitIds.size()) {
            currentAdIndex = 0;
        }

        String adUnitId = adUnitIds.get(currentAdIndex);

        Log.d("InterstitialAdManager", "Loading interstitial ad with ad unit ID: " + adUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(context, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd loadedAd) {
                interstitialAd = loadedAd;
                Log.d("InterstitialAdManager", "Interstitial ad loaded successfully");
                failedLoadCount = 0;

                // The callback belongs to this loaded ad, so the next load starts only once this
                // ad leaves the screen or fails to appear.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("InterstitialAdManager", "Interstitial ad dismissed, loading new ad...");
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d("InterstitialAdManager", "Interstitial ad failed to show: " + adError.getMessage());
                        loadInterstitialAd();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d("InterstitialAdManager", "Interstitial ad failed to load: " + loadAdError.getMessage());
                failedLoadCount++;
                // The retry goes to the next ID, so three failures in a row try each of the three
                // IDs once.
                currentAdIndex++;

                if (failedLoadCount < MAX_FAILED_LOADS) {
                    loadInterstitialAd();
                }
            }
        });
    }

    private boolean shouldLoadAds() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return !prefs.getBoolean("is_remove_ad", false);
    }

    /**
     * Checks in order: Activity context, ad preference, cooldown, then availability. When no ad is
     * cached, the call starts a load and shows nothing; the caller is not told which case
     * happened.
     */
    public void showInterstitialAd(Context context) {
        if (!(context instanceof Activity)) {
            Log.d("InterstitialAdManager", "Context provided is not an Activity instance.");
            return;
        }

        long currentTime = System.currentTimeMillis();

        if (!shouldLoadAds()) {
            Log.d("InterstitialAdManager", "Ad not shown - user opted to remove ads.");
            return;
        }

        // For example, a show at time t followed by a request at t + 45,000 ms is rejected,
        // because 45,000 < 60,000.
        if ((currentTime - lastAdShownTime) < MIN_TIME_BETWEEN_ADS) {
            Log.d("InterstitialAdManager", "Ad not shown - waiting for cooldown period of 60 seconds.");
            return;
        }

        if (interstitialAd != null) {
            InterstitialAd adToShow = interstitialAd;
            // The ad is taken out of the field before the delay, so a second call within the 100
            // ms finds null and triggers a load instead of showing the same ad again.
            interstitialAd = null;
            AlertDialog loadingDialog = new AlertDialog.Builder(context)
                    .setMessage("Loading...")
                    .setCancelable(false)
                    .create();
            loadingDialog.show();

            // After 100 ms on the main thread, the dialog is dismissed and the ad is shown on the
            // same Activity checked above.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                loadingDialog.dismiss();
                adToShow.show((Activity) context);
                // The cooldown counts from the request time captured before the delay, about 100
                // ms earlier than the actual show.
                lastAdShownTime = currentTime;
            }, 100);
        } else {
            Log.d("InterstitialAdManager", "Interstitial ad not ready, reloading...");
            loadInterstitialAd();
        }
    }
}
