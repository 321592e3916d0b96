/*
 * Entry point for analytics setup and event dispatch. applyConfig copies the supplied config into
 * KeyValueStore and restores saved time-sync anchors into NtpTimeSync. It then starts ConfigClient
 * once, calls startTracking, registers ActivityLifecycleTracker and schedules a two-minute
 * refresh. startTracking sends the startup, interact and launch events, reports app or OS version
 * changes, and starts AppsFlyer. sendEvent lets an event through only once per class, using a
 * shared registry of class names. The static disabled flag blocks most of this until
 * onActivityEvent with event 1 stores a flag, clears disabled and reruns startTracking.
 */
package app.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;

import app.analytics2.ConfigClient;
import app.device.DeviceInfo;
import app.tasks.SendTask;
import app.util2.ContextHelper;
import app.util2.KeyValueStore;
import app.util2.NtpTimeSync;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 埋点门面：保存配置、恢复时间同步状态、注册 Activity 生命周期监听，
 * 并对事件去重后交给 {@link app.analytics2.ConfigClient} 上报。
 */
public final class Analytics {
    /**
     * Process-wide singleton that onActivityEvent calls startTracking on. It keeps the application
     * context set in applyConfig, which is why the lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public static final Analytics instance = new Analytics();
    /**
     * Mirrors the stored flag that onActivityEvent writes for event 1, so that first-activity
     * setup runs once per process.
     */
    public static boolean initialized;
    /**
     * Set by applyConfig while that stored flag is missing. Cleared only in onActivityEvent.
     */
    public static boolean disabled;
    public Context context;
    /**
     * Handle of the periodic ConfigClient retry. applyConfig schedules a new one only when this is
     * null or done, so repeated calls do not stack schedules.
     */
    public ScheduledFuture refreshTask;

    // 初始化设备信息，提交启动相关事件，并在需要时启动 AppsFlyer
    public final void startTracking(Context context) {
        // While disabled, only the device info is initialised, with no callback; no events are
        // sent and AppsFlyer is not started.
        if (disabled) {
            DeviceInfo.INSTANCE.init(context, (DeviceInfo.Callback) null);
        } else {
            DeviceInfo.INSTANCE.init(context, new ConfigReadyCallback(this));
            // The startup event is created only when StartupProvider reports no earlier launch; a
            // null here is dropped by sendEvent.
            StartupProvider startupEvent = !disabled ? (!StartupProvider.hasLaunched() ? new StartupProvider() : null) : null;
            sendEvent(startupEvent);
            // On the first run the version is just stored; a different stored value marks an
            // upgrade. For example, stored "41" with current "42" stores "42" and sets
            // versionChanged.
            String versionKey = String.valueOf(ContextHelper.getVersionKey(this.context));
            boolean versionChanged = false;
            String storedVersion = KeyValueStore.getString("IteQdtFP", "");
            if (TextUtils.isEmpty(storedVersion)) {
                KeyValueStore.putString("IteQdtFP", versionKey);
            } else if (!versionKey.equals(storedVersion)) {
                KeyValueStore.putString("IteQdtFP", versionKey);
                versionChanged = true;
            }
            if (versionChanged) {
                int interactPriority = InteractLaunchEvent.priority;
                // On an upgrade, the interact event is sent only if its stored timestamp is
                // nonzero and falls on the same day as now. That timestamp is removed either way,
                // and so is a second stored value.
                long interactFirstTs = KeyValueStore.getLong("Aq41kGps", 0L);
                long now = System.currentTimeMillis();
                boolean sameDay = (interactFirstTs != 0L) && ReportUtils.isSameDay(now, interactFirstTs);
                KeyValueStore.remove("Aq41kGps");
                BaseLaunchEvent interactEvent = (sameDay && !disabled) ? new InteractLaunchEvent() : null;
                sendEvent(interactEvent);
                int launchPriority = LaunchEvent.priority;
                KeyValueStore.remove("wPNU2Ds0");
            }
            // A launch event is built on every enabled call, but sendEvent still filters it
            // through the class registry and isDue.
            BaseLaunchEvent launchEvent = disabled ? null : new LaunchEvent();
            sendEvent(launchEvent);
            boolean osChanged = false;
            // The OS version is checked only when the app version did not change and is stored either
            // way, so an upgrade together with an OS update sends one updateVersion payload.
            if (!versionChanged) {
                // An int is concatenated with a String here: SDK 33 and release "13" give "3313".
                String osVersion = Build.VERSION.SDK_INT + Build.VERSION.RELEASE;
                String storedOsVersion = KeyValueStore.getString("JkAWKBBN", "");
                if (TextUtils.isEmpty(storedOsVersion)) {
                    KeyValueStore.putString("JkAWKBBN", osVersion);
                } else if (!osVersion.equals(storedOsVersion)) {
                    KeyValueStore.putString("JkAWKBBN", osVersion);
                    osChanged = true;
                }
            } else {
                KeyValueStore.putString("JkAWKBBN", Build.VERSION.SDK_INT + Build.VERSION.RELEASE);
            }
            // 应用版本或系统版本变化时上报
            if (versionChanged || osChanged) {
                com.google.gson.JsonObject updatePayload = new com.google.gson.JsonObject();
                updatePayload.addProperty("pc1u", "updateVersion");
                ConfigClient client = ConfigClient.INSTANCE;
                // This goes straight to ConfigClient and bypasses the sendEvent registry, so it is
                // sent on every call that detects a change.
                client.sendPayload(null, updatePayload, 0L, false);
            }
            // AppsFlyer starts only with a context, while enabled, and before a conversion
            // callback has set EventTracker.ready. A null cached dev key is filled from the store
            // once; an empty key only logs an error.
            if (context != null && !disabled && !EventTracker.ready) {
                String afKey = AnalyticsConfig.INSTANCE.afDevKey;
                if (afKey == null) {
                    afKey = KeyValueStore.getString("ucbYvoCD", "");
                    AnalyticsConfig.INSTANCE.afDevKey = afKey;
                }
                if (TextUtils.isEmpty(afKey)) {
                    Log.e("AppsFlyer", "AF-Key is empty!");
                } else {
                    Context appCtx = ContextHelper.getApplicationContext(context);
                    AppsFlyerLib.getInstance().setDebugLog(false);
                    AppsFlyerLib.getInstance().init(afKey, new ConversionListener(appCtx), appCtx);
                    // AppsFlyer is told to wait for a customer user id, which CustomerIdCallback
                    // supplies once DeviceInfo reports its id. start is called after that callback
                    // is registered.
                    AppsFlyerLib.getInstance().waitForCustomerUserId(true);
                    DeviceInfo.INSTANCE.init(context, new CustomerIdCallback());
                    AppsFlyerLib.getInstance().start(appCtx);
                }
            }
        }
    }

    // 保存配置、恢复时间同步状态，并启动上报客户端、生命周期监听与定时任务
    public final void applyConfig(Context context, AnalyticsConfig cfg) {
        Context appCtx;
        // KeyValueStore.init has to run before any of the store reads and writes below.
        this.context = appCtx = ContextHelper.getApplicationContext(context);
        KeyValueStore.init(appCtx);
        // Only non-empty config strings overwrite stored values, so a later config that lacks them
        // keeps the earlier ones.
        if (!TextUtils.isEmpty(cfg.pushToken)) {
            KeyValueStore.putString("lUFLjUFn", cfg.pushToken);
        }
        int launchCount = cfg.launchCount;
        // A launch count of zero is not stored. The raw store's encode is used, and any failure is
        // swallowed.
        if (launchCount != 0 && !TextUtils.isEmpty("tlR61Hbo")) {
            try {
                KeyValueStore.getStore().encode("tlR61Hbo", launchCount);
            } catch (Throwable ignored1) {
                // ignore
            }
        }
        if (!TextUtils.isEmpty(cfg.installId)) {
            KeyValueStore.putString("B0xoWCRMG", cfg.installId);
        }
        if (!TextUtils.isEmpty(cfg.afDevKey)) {
            KeyValueStore.putString("ucbYvoCD", cfg.afDevKey);
        }
        if (!TextUtils.isEmpty(cfg.region)) {
            KeyValueStore.putString("xpeDTDYg", cfg.region);
        }
        if (!TextUtils.isEmpty(cfg.referrer)) {
            KeyValueStore.putString("YtOSYBok", cfg.referrer);
        }
        // firstLaunch is true only while the flag is absent, and the flag is written at once. A
        // later applyConfig therefore reports false.
        boolean acb = !KeyValueStore.getBoolean("key_init_1");
        cfg.firstLaunch = acb;
        if (acb) {
            KeyValueStore.setFlag("key_init_1");
        }
        // When the flag is missing, tracking stays disabled until onActivityEvent stores it on the
        // first activity event.
        boolean initialized = KeyValueStore.getBoolean("j1LKyamf");
        Analytics.initialized = initialized;
        if (!initialized) {
            disabled = true;
        }
        NtpTimeSync ntp = NtpTimeSync.INSTANCE;
        long syncedTime = KeyValueStore.getLong("B72SqkLUu", 0L);
        long syncWallTime = KeyValueStore.getLong("B7XqAKUI3", 0L);
        long syncElapsed = KeyValueStore.getLong("B0435Q4m1", 0L);
        long now = System.currentTimeMillis();
        long elapsed = SystemClock.elapsedRealtime();
        boolean needSync;
        // A previous sync is restored only when all three stored values are positive. The check
        // compares wall clock minus elapsed time now with the same difference at sync time.
        // Example: stored wall 1,000,000 and elapsed 400,000 give 600,000; now 1,500,500 with
        // elapsed 900,000 gives 600,500. That is within 1000 ms, so state becomes 3 and a resync
        // waits for six hours (21600000 ms). A larger gap gives state 2 and an immediate resync.
        if (syncedTime > 0L && syncWallTime > 0L && syncElapsed > 0L) {
            ntp.anchorTime = syncedTime;
            ntp.anchorElapsed = syncElapsed;
            ntp.altElapsed = syncWallTime;
            // 墙钟与开机时长之差与记录时一致（误差 1 秒内）
            if (Math.abs(now - elapsed - (syncWallTime - syncElapsed)) <= 1000L) {
                ntp.state = 3;
                needSync = now - syncWallTime > 21600000L;
            } else {
                ntp.state = 2;
                needSync = true;
            }
        } else {
            needSync = true;
        }
        if (needSync) {
            ntp.startSync(appCtx);
        }

        // A second saved pair restores offset, and delay too if it was saved on the same day,
        // using the same one-second drift check. It also requires now to be later than the saved
        // wall time. Because elapsed2 cancels, offset equals the saved value minus the saved
        // elapsed time. State is raised to 1 only if the first block left it below 3.
        long now2 = System.currentTimeMillis();
        long savedWallTime = KeyValueStore.getLong("encswXks", 0L);
        long savedElapsed = KeyValueStore.getLong("B8drizX7i", 0L);
        if (savedWallTime > 0L && now2 > savedWallTime && savedElapsed > 0L) {
            long savedValue = KeyValueStore.getLong("ojwc3fjP", 0L);
            long elapsed2 = SystemClock.elapsedRealtime();
            if (Math.abs(now2 - elapsed2 - (savedWallTime - savedElapsed)) <= 1000L) {
                ntp.offset = elapsed2 - savedElapsed + savedValue - elapsed2;
                if (ReportUtils.isSameDay(savedWallTime, now2)) {
                    ntp.delay = KeyValueStore.getLong("Zq21NDU9", 0L);
                }
                if (ntp.state < 3) {
                    ntp.state = 1;
                }
            }
        }

        // ConfigClient is set up once per process. Its started flag is set later on its executor,
        // so sendEvent can still see it as false just after this call.
        ConfigClient client = ConfigClient.INSTANCE;
        if (!client.initialized) {
            client.initialized = true;
            Context appCtx2 = ContextHelper.getApplicationContext(appCtx);
            client.context = appCtx2;
            Runnable initTask = () -> client.started.set(true);
            client.executor.submit(initTask);
        }
        // startTracking runs after the stored keys and this.context are set, because it reads them.
        startTracking(appCtx);
        ActivityLifecycleTracker tracker = ActivityLifecycleTracker.INSTANCE;
        try {
            Application app;
            if (!(appCtx instanceof Application)) {
                app = (Application) appCtx.getApplicationContext();
            } else {
                app = (Application) appCtx;
            }
            // Unregistering first keeps a repeated applyConfig from adding the tracker twice. A
            // failed cast or registration is printed and ignored.
            app.unregisterActivityLifecycleCallbacks(tracker);
            app.registerActivityLifecycleCallbacks(tracker);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Future current = refreshTask;
        if ((current == null) || current.isDone()) {
            ConfigClient client2 = ConfigClient.INSTANCE;
            // The first run is after 120000 ms (two minutes), then it repeats every two minutes,
            // calling scheduleRetry with 0, 0 and -1.
            Runnable refreshRunnable = () -> client2.scheduleRetry(0, 0, -1);
            refreshTask = client2.executor.scheduleAtFixedRate(refreshRunnable, 120000L, 120000L, TimeUnit.MILLISECONDS);
        }
    }

    // 去重后提交事件到上报队列，并在需要时为其安排后续任务
    public final void sendEvent(BaseLaunchEvent event) {
        // Null events are ignored; the disabled paths rely on this to skip sending.
        if (event != null) {
            CopyOnWriteArraySet set = BaseLaunchEvent.registry;
            boolean addedNow = false;
            // An event goes out only if its class name is not yet in the shared registry and isDue
            // returns true. The name is then added, so later instances of that class are dropped.
            // If isDue throws, the name is removed and nothing is sent.
            if (!set.contains(event.getClass().getName())) {
                try {
                    if (event.isDue()) {
                        String className = event.getClass().getName();
                        if (!TextUtils.isEmpty(className)) {
                            set.add(className);
                        }
                        addedNow = true;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    String className = event.getClass().getName();
                    if (!TextUtils.isEmpty(className)) {
                        set.remove(className);
                    }
                }
            }
            if (addedNow) {
                Context context = this.context;
                // The payload is built once and cached on the event. A null payload means nothing
                // is queued.
                if (event.payload == null) {
                    event.payload = event.buildPayload(context);
                }
                com.google.gson.JsonElement payload = event.payload;
                if (payload != null) {
                    ConfigClient client = ConfigClient.INSTANCE;
                    SendTask task = new SendTask(client, payload, event, 4);
                    client.executor.submit(task);
                    // A follow-up job is scheduled only after the client has started, only for
                    // events that are not retries, and only when getMidnightWindow returns
                    // something other than 1.
                    if (client.started.get() && !event.isRetry()) {
                        int slot = ReportUtils.getMidnightWindow();
                        if (slot != 1) {
                            String sessionId = event.getSessionId();
                            ConcurrentHashMap futures = client.activityFutures;
                            // Any earlier job for the same session id is cancelled, so each
                            // session keeps at most one pending job.
                            Future old = (Future) futures.remove(sessionId);
                            if (old != null) {
                                old.cancel(true);
                            }
                            ConfigClient.JobTask job = client.new JobTask(event);
                            Future jobFuture = TaskExecutor.submitTask(job);
                            job.future = jobFuture;
                            futures.put(sessionId, jobFuture);
                        }
                    }
                }
            }
        }
    }

    // Activity 事件入口，event 为 1 时在首次进入时触发初始化
    public final void onActivityEvent(Activity activity, int event) {
        // className stays null if reading the class throws, and the disabled-class check then
        // tests null.
        Context context = ContextHelper.getApplicationContext(activity);
        String className = null;
        try {
            Class cls = activity.getClass();
            className = cls.getName();
        } catch (Throwable ignored) {
        }
        // Event 1 enables tracking at most once. It is skipped for disabled classes and when the
        // flag is already set in memory or in the store. Otherwise it persists the flag, clears
        // disabled and reruns startTracking.
        if (event == 1) {
            if (AnalyticsConfig.INSTANCE.disabledClasses.contains(className)
                    || Analytics.initialized
                    || KeyValueStore.getBoolean("j1LKyamf")) {
                return;
            }
            Analytics.initialized = true;
            KeyValueStore.setFlag("j1LKyamf");
            Analytics.disabled = false;
            instance.startTracking(context);
        } else if (!Analytics.disabled) {
            ActivityEventTask runnable = new ActivityEventTask(this, className, event, context);
            TaskExecutor.submitTask(runnable);
        }
    }

    /**
     * Returns null for an empty param. Otherwise returns a JSON object holding the param under a
     * single property.
     */
    public static com.google.gson.JsonObject buildUserParams(String param) {
        if (!TextUtils.isEmpty(param)) {
            com.google.gson.JsonObject rt = new com.google.gson.JsonObject();
            rt.addProperty("h3f6", param);
            String s2 = null;
            if (!TextUtils.isEmpty(s2)) {
                rt.addProperty("faqi", s2);
            }
            return rt;
        }
        return null;
    }
}
