/*
 * Sends two one-time events through the AppsFlyer SDK when reportEvents is called: sign-up as soon
 * as a device id exists, and day-two retention once the local calendar day is exactly one after
 * the stored sign-up time. Each event has three guards: a volatile in-memory flag, a flag
 * persisted in KeyValueStore, and an AtomicBoolean that lets one thread at a time try to send it.
 * Sign-up stores the timestamp that the retention step reads. Without it the stored time is 0, the
 * day difference is never 1, and retention is not sent.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import app.device.DeviceInfo;
import app.handlers.ModeDispatcher;
import app.util2.ContextHelper;
import app.util2.KeyValueStore;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tracks one-off AppsFlyer lifecycle events for newly installed users.
 * Sends sign-up on first run, and day-2 retention on the next day.
 * Each event is sent only once, guarded by a persisted flag.
 */
public final class EventTracker {

    /**
     * Lower-cased with a fixed locale, so the key is "guid" whatever the device's default locale
     * is.
     */
    public static final String guidKey = "GUID".toLowerCase(Locale.ENGLISH);

    public static volatile boolean signUpSent = false;
    public static volatile boolean retentionSent = false;

    public static final AtomicBoolean signUpInProgress = new AtomicBoolean(false);
    public static final AtomicBoolean retentionInProgress = new AtomicBoolean(false);

    public static volatile ModeDispatcher provider;

    /**
     * Must be true for reportEvents to do anything; it is checked on entry and again before the
     * retention step.
     */
    public static volatile boolean ready;

    /**
     * Checks whether lifecycle events still need to be sent.
     *
     * @param context The application context.
     */
    public static void reportEvents(final Context context) {
        if (context == null) {
            return;
        }
        if (Analytics.disabled) {
            return;
        }
        if (!ready) {
            return;
        }
        Random random = ReportUtils.random;
        final DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
        final String deviceId = deviceInfo.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        // Copies the persisted flag into memory once, so later calls skip the store read.
        if (!signUpSent) {
            boolean stored = KeyValueStore.getBoolean("OyjXhJkR");
            if (stored) {
                signUpSent = true;
            }
        }
        // Only the caller that wins compareAndSet sends; a concurrent caller skips sign-up for
        // this call instead of waiting. The inner recheck catches a thread that finished sending
        // between the outer check and the CAS.
        if (!signUpSent && signUpInProgress.compareAndSet(false, true)) {
            try {
                if (!signUpSent) {
                    Context appContext = ContextHelper.getAppContext(context);
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("deviceid", deviceInfo.getDeviceId());
                    params.put(guidKey, deviceInfo.getDeviceId());
                    params.put("version", ContextHelper.getVersionName(appContext));
                    AppsFlyerLib.getInstance().logEvent(appContext, "SIGN_UP", params);
                    // Wall-clock sign-up time; the retention step measures calendar-day distance
                    // from this value.
                    KeyValueStore.putLong(System.currentTimeMillis(), "D47AXfV0");
                    // The persisted flag is set only after logEvent returns, so an exception
                    // leaves both flags unset and the next call tries again.
                    KeyValueStore.setFlag("OyjXhJkR");
                    signUpSent = true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // Released in finally so that a failed attempt doesn't block later calls.
                signUpInProgress.set(false);
            }
        }
        if (ready) {
            if (!retentionSent) {
                boolean stored = KeyValueStore.getBoolean("GlKjR0XQ");
                if (stored) {
                    retentionSent = true;
                }
            }
            if (!retentionSent && retentionInProgress.compareAndSet(false, true)) {
                try {
                    long launchTimestamp = KeyValueStore.getLong("D47AXfV0", 0L);
                    long now = System.currentTimeMillis();
                    long offset = TimeZone.getDefault().getRawOffset();
                    // Day index is (millis + raw offset) / 86400000. With a +8h offset, a sign-up
                    // at 23:00 local and a check at 01:00 the next local day differ by 1, so
                    // retention fires after only two hours. From the second day on the difference
                    // is 2 or more, so the window is only the next day. The raw offset ignores
                    // daylight saving.
                    boolean isNextDay = (now + offset) / 86400000 - (launchTimestamp + offset) / 86400000 == 1;
                    if (isNextDay && !retentionSent) {
                        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("deviceid", deviceInfo.getDeviceId());
                        params.put(guidKey, deviceInfo.getDeviceId());
                        appsFlyer.logEvent(context, "DAY2_RETENTION", params);
                        KeyValueStore.setFlag("GlKjR0XQ");
                        retentionSent = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    retentionInProgress.set(false);
                }
            }
        }
    }
}
