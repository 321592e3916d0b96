/*
 * Ties ad handling to the app going to the background and coming back. onBackground stamps
 * AdRevenueTracker.lastRunTime, raises AdsGlobals.showing, releases ready adapters in all five ad
 * pools and may start the revenue tracker's auto run. onForeground clears the flag, reports a
 * quick return after an ad request and turns auto refresh back on for ready adapters. It also
 * drops a stored preload time and opens an activity after a delay.
 */
package app.common2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Map;

import ad.ConfigFetchCallback;
import adinfo.AdInfo;
import app.ad.AdRevenueTracker;
import app.ads2.AdAdapter;
import app.ads2.AdSourceFactory;
import app.ads2.AdsGlobals;
import app.ads2.Format4Factory;
import app.ads2.InterstitialSlotPool;
import app.ads2.NativeSlotPool;
import app.ads2.RewardedFactory;
import app.storage.MmkvInitializer;
import config.ReaderConfig;
import app.listeners.ActivityCallback;
import navigation.ActivityOpener;

import org.jetbrains.annotations.Nullable;

public final class AppLifecycleCallbacks implements ActivityCallback {


    /**
     * Only adapters that report isReady are released; null entries and unready ones are left as
     * they are.
     */
    private final void clearAds() {
        for (Object item : AdSourceFactory.instance.adapters.entrySet()) {
            AdAdapter value = (AdAdapter) ((Map.Entry) item).getValue();
            if (value != null && value.isReady()) {
                value.release();
            }
        }
        for (Object item : InterstitialSlotPool.INSTANCE.adapters.entrySet()) {
            AdAdapter value = (AdAdapter) ((Map.Entry) item).getValue();
            if (value != null && value.isReady()) {
                value.release();
            }
        }
        for (Object item : NativeSlotPool.INSTANCE.adapters.entrySet()) {
            AdAdapter value = (AdAdapter) ((Map.Entry) item).getValue();
            if (value != null && value.isReady()) {
                value.release();
            }
        }
        for (Object item : RewardedFactory.instance.adapters.entrySet()) {
            AdAdapter value = (AdAdapter) ((Map.Entry) item).getValue();
            if (value != null && value.isReady()) {
                value.release();
            }
        }
        for (Object item : Format4Factory.instance.adapters.entrySet()) {
            AdAdapter value = (AdAdapter) ((Map.Entry) item).getValue();
            if (value != null && value.isReady()) {
                value.release();
            }
        }
    }

    @Override
    public void onForeground(@Nullable Activity activity) {
        AdRevenueTracker tracker = AdRevenueTracker.INSTANCE;
        // showing stays false in the foreground until onBackground sets it true again.
        AdsGlobals.showing = false;
        long now = System.currentTimeMillis();
        long requestTime = AdsGlobals.lastRequestTime;
        long duration = now - requestTime;
        // A return within 5000 ms of the last ad request, with SDK config present, is reported to
        // adConfig. The record is an ad_error_click carrying the elapsed milliseconds and the ad
        // details, and the short JSON keys are sent as they stand.
        if (duration < 5000) {
            AdInfo adInfo = AdsGlobals.sdkConfig;
            if (adInfo != null) {
                long placemenTime = System.currentTimeMillis();
                JsonObject json = new JsonObject();
                json.addProperty("pc1u", "ad_error_click");
                json.addProperty("timestamp", placemenTime);
                json.addProperty("nhjk", AdsGlobals.appKey);
                json.addProperty("kfg3", adInfo.loadTime);
                json.addProperty("mrhi", adInfo.retryCount);
                json.addProperty("byjl", adInfo.errorCode);
                json.addProperty("g3nf", adInfo.errorCode);
                json.addProperty("j5db", adInfo.adUnitId);
                json.addProperty("d05f", adInfo.sequence);
                json.addProperty("q4nt", adInfo.networkName);
                json.addProperty("xbtl", duration);
                ConfigFetchCallback fetchCallback = AdsGlobals.adConfig;
                if (fetchCallback != null) {
                    fetchCallback.onFetched(json);
                }
            }
        }

        // Resetting to 0 makes the next foreground's duration equal to the current epoch time, far
        // above 5000, so one request is reported at most once.
        AdsGlobals.lastRequestTime = 0L;
        // Mirrors clearAds over the same five pools, but here ready adapters resume auto refresh.
        for (Object item : AdSourceFactory.instance.adapters.entrySet()) {
            AdAdapter value = (AdAdapter) ((Map.Entry) item).getValue();
            if (value != null && value.isReady()) {
                value.setAutoRefresh(true);
            }
        }
        for (Object item : InterstitialSlotPool.INSTANCE.adapters.entrySet()) {
            AdAdapter value = (AdAdapter) ((Map.Entry) item).getValue();
            if (value != null && value.isReady()) {
                value.setAutoRefresh(true);
            }
        }
        for (Object item : NativeSlotPool.INSTANCE.adapters.entrySet()) {
            AdAdapter value = (AdAdapter) ((Map.Entry) item).getValue();
            if (value != null && value.isReady()) {
                value.setAutoRefresh(true);
            }
        }
        for (Object item : RewardedFactory.instance.adapters.entrySet()) {
            AdAdapter value = (AdAdapter) ((Map.Entry) item).getValue();
            if (value != null && value.isReady()) {
                value.setAutoRefresh(true);
            }
        }
        for (Object item : Format4Factory.instance.adapters.entrySet()) {
            AdAdapter value = (AdAdapter) ((Map.Entry) item).getValue();
            if (value != null && value.isReady()) {
                value.setAutoRefresh(true);
            }
        }
        if (!TextUtils.isEmpty("key_back_preload_time")) {
            try {
                // Double-checked lazy setup of the shared MMKV instance, locked on
                // MmkvInitializer.class. Any failure while opening it or removing the key is
                // ignored.
                if (KeyValueStore.mmkv == null) {
                    synchronized (MmkvInitializer.class) {
                        if (KeyValueStore.mmkv == null) {
                            MmkvInitializer.ensureInitialized();
                            KeyValueStore.mmkv = MMKV.defaultMMKV();
                        }
                    }
                }
                MMKV store = KeyValueStore.mmkv;
                if (store != null) {
                    store.removeValueForKey("key_back_preload_time");
                }
            } catch (Throwable th) {
            }
        }
        if (activity != null) {
            // The activity is opened 600 ms later on the main thread, not at once.
            ActivityOpener openActivityRunnable = new ActivityOpener(activity, 1);
            new Handler(Looper.getMainLooper()).postDelayed(openActivityRunnable, 600L);
        }
    }

    @Override
    public void onBackground() {
        AdRevenueTracker tracker = AdRevenueTracker.INSTANCE;
        AdRevenueTracker.lastRunTime = System.currentTimeMillis();
        AdsGlobals.showing = true;
        clearAds();
        boolean startRuns = true;
        // The auto run starts only when the tracker's cache has expired and ReaderConfig.enabled
        // is false.
        if (AdRevenueTracker.cacheStore.isExpired()) {
            ArrayList configs = ReaderConfig.configs;

            boolean set = ReaderConfig.enabled;
            if (set) {
                startRuns = false;
            }
        } else {
            startRuns = false;
        }
        if (startRuns) {
            AdRevenueTracker.startAutoRun();
        }
    }
}
