package app.ad;

import app.common.CommonUtils;

import android.os.Bundle;
import android.text.TextUtils;

import app.analytics.ActivityLifecycleTracker;
import app.ads2.AdsGlobals;
import app.common2.AppLifecycleTracker;
import app.common2.Analytics;
import app.common2.KeyValueStore;
import app.install.InstallTimeChecker;
import app.ads.state.AdLoader2;
import app.lifecycle.AppStateListener;
import app.storage.MmkvInitializer;
import com.selravex.allpdf.view.ApplicationAllLovePDF;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;
import java.util.Locale;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import kotlin.Pair;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class AdRevenueTracker implements AppStateListener {


    /**
     * Cancelled before each new launch, so at most one job is kept.
     */
    public static Job autoRunJob;

    public static long lastRunTime = 0;

    public static int adState = 0;

    @NotNull
    public static final AdRevenueTracker INSTANCE = new AdRevenueTracker();

    static {
        ApplicationAllLovePDF.Holder.getApp();
    }

    @NotNull
    public static final InstallTimeChecker cacheStore = new InstallTimeChecker();
    @NotNull
    public static final Double[] REVENUE_STEPS = {0.01, 0.02, 0.03, 0.04, 0.05, 0.06, 0.07, 0.08, 0.09};

    @NotNull
    public static final Double[] ACTIVITY_THRESHOLDS = {0.04, 0.06, 0.08, 0.2, 0.3, 0.4};

    public static void startAutoRun() {
        // Nothing is scheduled unless ads are enabled.
        if (!AdsGlobals.loadEnabled) {
            return;
        }

        AutoRunTrigger trigger = AutoRunTrigger.BackgroundAuto;
        // cancel the previous run before launching a new one
        Job previousJob = autoRunJob;
        if (previousJob != null) {
            previousJob.cancel(null);
        }
        // AutoRunTask gets true, 1,800,000 ms (30 minutes) and the BackgroundAuto trigger.
        autoRunJob = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                (scope, continuation) -> new AutoRunTask(true, 1800000L, trigger).run(continuation));
    }

    public static void checkAndRegisterAds() {
        NoopAdListener adListener = NoopAdListener.INSTANCE;
        // The fallback banner request goes out before ads are registered.
        NoopAdListener.fallbackLoader.loadAd(true, adListener);
        AdShowHelper.INSTANCE.registerAds();
    }

    public static void saveBackPreloadTime() {
        long currentTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty("key_back_preload_time")) {
            try {
                // MMKV is set up lazily with double-checked locking on MmkvInitializer.class. Any
                // Throwable is swallowed, so the time is simply not saved.
                if (KeyValueStore.mmkv == null) {
                    synchronized (MmkvInitializer.class) {
                        if (KeyValueStore.mmkv == null) {
                            MmkvInitializer.ensureInitialized();
                            KeyValueStore.mmkv = MMKV.defaultMMKV();
                        }
                        Unit unit = Unit.INSTANCE;
                    }
                }
                MMKV kv = KeyValueStore.mmkv;
                if (kv != null) {
                    kv.encode("key_back_preload_time", currentTime);
                }
            } catch (Throwable ignored) {
            }

        }
    }

    public static void saveF2Time() {
        long currentTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty("f2_ETEf8e")) {
            try {
                if (KeyValueStore.mmkv == null) {
                    synchronized (MmkvInitializer.class) {
                        if (KeyValueStore.mmkv == null) {
                            MmkvInitializer.ensureInitialized();
                            KeyValueStore.mmkv = MMKV.defaultMMKV();
                        }
                        Unit unit = Unit.INSTANCE;
                    }
                }
                MMKV kv = KeyValueStore.mmkv;
                if (kv != null) {
                    kv.encode("f2_ETEf8e", currentTime);
                }
            } catch (Throwable ignored) {
            }

        }
        // Keeps the resumed-activity count from this save for isF2Recent.
        adState = AppLifecycleTracker.resumedCount;
    }

    public static boolean isBackPreloadRecent() {
        long currentTime = System.currentTimeMillis();
        long lastTime = 0;
        if (!TextUtils.isEmpty("key_back_preload_time")) {
            try {
                if (KeyValueStore.mmkv == null) {
                    synchronized (MmkvInitializer.class) {
                        if (KeyValueStore.mmkv == null) {
                            MmkvInitializer.ensureInitialized();
                            KeyValueStore.mmkv = MMKV.defaultMMKV();
                        }
                        Unit unit = Unit.INSTANCE;
                    }
                }
                MMKV kv = KeyValueStore.mmkv;
                if (kv != null) {
                    // A missing entry or a failed read leaves lastTime at 0, which makes the
                    // result false.
                    lastTime = kv.decodeLong("key_back_preload_time", 0L);
                }
            } catch (Throwable ignored) {
            }

        }
        // abs also accepts a stored time ahead of the clock, within one hour (3,600,000 ms).
        return Math.abs(currentTime - lastTime) < 3600000;
    }

    public static boolean isF2Recent() {
        long currentTime = System.currentTimeMillis();
        long lastTime = 0;
        if (!TextUtils.isEmpty("f2_ETEf8e")) {
            try {
                if (KeyValueStore.mmkv == null) {
                    synchronized (MmkvInitializer.class) {
                        if (KeyValueStore.mmkv == null) {
                            MmkvInitializer.ensureInitialized();
                            KeyValueStore.mmkv = MMKV.defaultMMKV();
                        }
                        Unit unit = Unit.INSTANCE;
                    }
                }
                MMKV kv = KeyValueStore.mmkv;
                if (kv != null) {
                    lastTime = kv.decodeLong("f2_ETEf8e", 0L);
                }
            } catch (Throwable ignored) {
            }

        }
        long elapsed = currentTime - lastTime;
        // Recent means under 30 s. Up to 60 s also counts when the predicate accepts the count
        // saved by saveF2Time.
        return elapsed < 30000 || (elapsed <= 60000 && ((Boolean) AppLifecycleTracker.belowFourPredicate.invoke(adState)).booleanValue());
    }

    /**
     * Adds revenue to the stored total and logs one event per threshold newly crossed. Example:
     * prev 0.05 plus 0.04 gives 0.09, which logs activity_value_006 and activity_value_008.
     */
    public static void accumulateActivityValue(double revenue) {
        String preferenceKey = "key_user_mone_values_inter";
        double prev = KeyValueStore.getDouble(preferenceKey);
        double updated = prev + revenue;
        KeyValueStore.putDouble(updated, preferenceKey);

        Double[] thresholds = ACTIVITY_THRESHOLDS;
        for (Double threshold : thresholds) {
            double t = threshold.doubleValue();
            if (prev < t) {
                if (updated < t) {
                    // thresholds ascend, so no later one can have been crossed
                    return;
                }
                double percent = t * 100.0;
                String formattedKey = String.format(Locale.ENGLISH, "activity_value_%03d", Arrays.copyOf(new Object[]{(int) percent}, 1));
                Analytics.INSTANCE.getClass();
                Analytics.logAppsFlyer(formattedKey, null);
                Analytics.logFirebase(null, formattedKey);
            }
        }
    }

    /**
     * Keeps a separate running total per ceiling. Example: ceiling 0.01 gives event name
     * troas_0010, and the storage key is derived from that name.
     */
    public static void accumulateRevenue(double revenue, double ceiling) {
        double roasScaled = 1000.0 * ceiling;
        String roasKey = String.format(Locale.ENGLISH, "troas_%04d", Arrays.copyOf(new Object[]{(int) roasScaled}, 1));
        String storageKey = "key_user_mone_3_values_" + roasKey;
        double currentValue = revenue + KeyValueStore.getDouble(storageKey);

        // report once the stored total reaches the ceiling, then start over
        if (currentValue >= ceiling) {
            Analytics analytics = Analytics.INSTANCE;
            Bundle eventBundle = CommonUtils.createStringBundle("currency", "USD");
            // Rounds to six decimals, so 0.0123456789 becomes 0.012346.
            double roundedValue = Math.rint(currentValue * 1000000.0) / 1000000.0;
            eventBundle.putDouble("value", roundedValue);
            Unit unit = Unit.INSTANCE;
            analytics.getClass();
            Analytics.logFirebase(eventBundle, roasKey);

            // Any overshoot above the ceiling is dropped, not carried into the next total.
            KeyValueStore.putDouble(0.0d, storageKey);
        } else {
            KeyValueStore.putDouble(currentValue, storageKey);
        }
    }

    public static boolean reportValueThreshold(double currentValue, double previousValue, double threshold) {
        if (currentValue < threshold) {
            if (!(previousValue >= threshold)) {
                return true;
            }
            double percentage = threshold * 100.0;
            // Example: threshold 0.05 gives the event name Ad_value_0050.
            String formattedKey = String.format(Locale.ENGLISH, "Ad_value_%03d0", Arrays.copyOf(new Object[]{(int) percentage}, 1));
            Analytics.INSTANCE.getClass();
            Analytics.logAppsFlyer(formattedKey, null);
            Analytics.logFirebase(null, formattedKey);
            return false;
        }
        return false;
    }


    @NotNull
    public static String networkName(Integer network) {
        // null and unlisted codes both give UNKNOWN.
        return network != null && network.intValue() == 4 ? "Admob" : (network != null && network.intValue() == 9) ? "Applovin" : (network != null && network.intValue() == 19) ? "bigo" : (network != null && network.intValue() == 29) ? "Gam" : (network != null && network.intValue() == 13) ? "Inmobi" : (network != null && network.intValue() == 12) ? "Liftoff" : (network != null && network.intValue() == 20) ? "Max" : (network != null && network.intValue() == 11) ? "Meta" : (network != null && network.intValue() == 14) ? "Mintegral" : (network != null && network.intValue() == 6) ? "Pangle" : (network != null && network.intValue() == 26) ? "Topon" : "UNKNOWN";
    }

    @Override
    public void onAppStateChanged(boolean active) {
        AppLifecycleTracker appLifecycleTracker = AppLifecycleTracker.INSTANCE;
        ActivityLifecycleTracker activityLifecycleTracker = ActivityLifecycleTracker.INSTANCE;
        // Ads are checked only when the app turns inactive during a session.
        if (activityLifecycleTracker.inSession && !active) {
            checkAndRegisterAds();
        }
    }

    public enum AutoRunTrigger {
        Interact,
        ForegroundAuto,
        BackgroundAuto,
        AutoRun
    }

    // Prefers the higher value; on a tie, a candidate of another type replaces a type-4 one.
    @NotNull
    public static Pair choosePair(@NotNull Pair currentPair, Pair candidatePair) {
        // A null candidate keeps the current pair.
        if (candidatePair != null) {
            double currentRevenue = ((Number) currentPair.getSecond()).doubleValue();
            double candidateRevenue = ((Number) candidatePair.getSecond()).doubleValue();
            if (!(currentRevenue > candidateRevenue)) {
                if (!(((Number) currentPair.getSecond()).doubleValue() == candidateRevenue)) {
                    return candidatePair;
                }
                if (((AdLoader2) currentPair.getFirst()).adType == 4
                        && ((AdLoader2) candidatePair.getFirst()).adType != 4) {
                    return candidatePair;
                }
            }
            return currentPair;
        }
        return currentPair;
    }
}
