package com.selravex.allpdf.view;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.selravex.allpdf.view.ui.InterstitialAdManager;
import com.selravex.allpdf.view.ui.NativeAdManager;

import java.util.List;

import ads2.AdUnitConfig;
import app.ads2.AdConfig2;
import app.ads2.AdPriorityMap;
import app.ad.AdRevenueTracker;
import app.ads2.AdsGlobals;
import app.analytics.ActivityLifecycleTracker;
import app.common2.AppLifecycleTracker;
import app.lifecycle.AppStateTracker;
import app.startup.DemoDocumentTask;
import app.reader.ReaderConfig;
import config.AdConfig;
import app.storage.MmkvInitializer;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * The app's Application. Callers reach the running instance through several accessors, all of
 * which return the same object once onCreate has run.
 */
public class ApplicationAllLovePDF extends Application {
    public static ApplicationAllLovePDF instance;
    private NativeAdManager nativeAdManager;
    private InterstitialAdManager interstitialAdManager;

    public static ApplicationAllLovePDF getInstance() {
        return instance;
    }

    public static ApplicationAllLovePDF instance() {
        return instance;
    }

    public static ApplicationAllLovePDF getAppContext() {
        return instance;
    }

    public static ApplicationAllLovePDF appContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // MMKV first: the stores are read from the first screen on.
        MmkvInitializer.initialize();
        Utils.init(this);
        // Counts the screens brought to front (read by the app-open ad and notification rules).
        registerActivityLifecycleCallbacks(AppLifecycleTracker.INSTANCE);
        // The session (a screen started) that the ad and notification rules read.
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker.INSTANCE);
        // The app turning inactive within a session has the placements' ads requested again.
        AppStateTracker appState = new AppStateTracker();
        appState.addListener(AdRevenueTracker.INSTANCE);
        registerActivityLifecycleCallbacks(appState);
        // The ad mediation's SDK keys and placements (read by every ad load, set nowhere else): the placements
        // an unpaid user gets, as ApiClient.syncUserInfo builds them; it updates them when the VIP state changes.
        AdsGlobals.sessionHolder = new AdConfig2();
        AdConfig adConfig = new AdConfig();
        if (!ReaderConfig.subscribed) {
            adConfig.ads = (List<AdConfig.AdPlacement>) AdUnitConfig.createAdConfigs().getSecond();
        }
        AdsGlobals.cacheHolder = new AdPriorityMap(adConfig);
        // The first start places the demo document in the app's demo folder and indexes it.
        if (!getFileStreamPath("demo").exists()) {
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new DemoDocumentTask(this));
        }
    }

    /** The managers start loading when made, so each is made on first use. */
    public synchronized NativeAdManager getNativeAdManager() {
        if (nativeAdManager == null) {
            nativeAdManager = new NativeAdManager(this);
        }
        return nativeAdManager;
    }

    public synchronized InterstitialAdManager getInterstitialAdManager() {
        if (interstitialAdManager == null) {
            interstitialAdManager = new InterstitialAdManager(this);
        }
        return interstitialAdManager;
    }

    public static final class Companion {
        public static ApplicationAllLovePDF getInstance() {
            return instance;
        }

        public static ApplicationAllLovePDF getAppContext() {
            return instance;
        }
    }

    public static final class InstanceProvider {
        public static ApplicationAllLovePDF getInstance() {
            return instance;
        }
    }

    public static final class Holder {
        public static ApplicationAllLovePDF getApp() {
            return instance;
        }
    }

    public static final class Provider {
        public static ApplicationAllLovePDF getApplication() {
            return instance;
        }
    }
}
