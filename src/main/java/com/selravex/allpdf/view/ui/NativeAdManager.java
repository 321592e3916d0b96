/*
 * Loads and caches one AdMob native ad at a time, rotating through a list of ad unit IDs. Each
 * success replaces and destroys the cached ad and clears the failure count; each failure moves to
 * the next ID and retries at once. Requests stop while the is_remove_ad preference is set or after
 * three failures without a success, and getNativeAd sends the next request back to the first ID.
 */
package com.selravex.allpdf.view.ui;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;
import java.util.List;

public class NativeAdManager {
    private static final String TAG = "NativeAdManager";
    private final Context context;
    private NativeAd mNativeAd;
    private AdLoader adLoader;
    private final List<String> adUnitIds;
    /**
     * Index of the ID for the next request; it may pass the end of the list and is wrapped to 0
     * only when a load starts.
     */
    private int currentAdIndex = 0;
    private static final int MAX_FAILED_LOADS = 3;
    /**
     * Counts failures since the last success; once it reaches MAX_FAILED_LOADS, loadNativeAd
     * returns early, and only a successful load sets it back to 0.
     */
    private int failedLoadCount = 0;

    public NativeAdManager(Context context) {
        this.context = context;
        adUnitIds = new ArrayList<>();



            adUnitIds.add("YOUR_NATIVE_AD_UNIT_ID_1");
        adUnitIds.add("YOUR_NATIVE_AD_UNIT_ID_2");
        adUnitIds.add("YOUR_NATIVE_AD_UNIT_ID_3");

        Log.d(TAG, "NativeAdManager initialized with " + adUnitIds.size() + " ad unit IDs.");
        loadNativeAd(); // Start loading the first ad
    }

    private boolean shouldLoadAds() {
        boolean shouldLoad = !PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean("is_remove_ad", false);
        Log.d(TAG, "Should load ads: " + shouldLoad);
        return shouldLoad;
    }

    public void loadNativeAd() {
        if (!shouldLoadAds()) {
            Log.d(TAG, "Ads are disabled by user preferences.");
            return;
        }

        // With three IDs that all fail, the index goes 0, 1, 2, 3 and the count reaches 3, so the
        // retry after the third failure stops here.
        if (failedLoadCount >= MAX_FAILED_LOADS) {
            Log.d(TAG, "Max failed load attempts reached, stopping further requests.");
            return;
        }

        // Keep rotating within available IDs
        if (currentAdIndex >= adUnitIds.size()) {
            currentAdIndex = 0;
        }

        String adUnitId = adUnitIds.get(currentAdIndex);

        Log.d(TAG, "Loading Native Ad with ad unit ID: " + adUnitId);

        adLoader = new AdLoader.Builder(context, adUnitId)
                .forNativeAd(nativeAd -> {
                    if (mNativeAd != null) {
                        Log.d(TAG, "Destroying previous native ad.");
                        mNativeAd.destroy();
                    }
                    mNativeAd = nativeAd;
                    failedLoadCount = 0; // Reset failed count on success
                    Log.d(TAG, "Native Ad loaded successfully for ad unit: " + adUnitId);

                    // Move to next id for future requests
                    currentAdIndex++;
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Move to next id on failure
                        currentAdIndex++;
                        failedLoadCount++;
                        Log.e(TAG, "Failed to load Native Ad for ad unit: " + adUnitId + ". Error: " + loadAdError.getMessage());
                        // The retry runs from the failure callback, so a chain of failures
                        // continues until one load succeeds or the cap above is hit.
                        loadNativeAd(); // Retry with next ID

                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
        Log.d(TAG, "Ad request sent for ad unit: " + adUnitId);
    }

    /**
     * Returns the cached ad, or null if none has loaded or it was destroyed; the ad stays cached,
     * so repeated calls hand back the same instance.
     */
    public NativeAd getNativeAd() {
        Log.d(TAG, "Fetching loaded Native Ad.");
        // reset to start each call
        currentAdIndex = 0;
        return mNativeAd;
    }

    public void reloadNativeAd() {
        Log.d(TAG, "Reloading Native Ad...");
        loadNativeAd();
    }

    public void destroyNativeAd() {
        if (mNativeAd != null) {
            Log.d(TAG, "Destroying Native Ad.");
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }
}
