/*
 * Reports a single "launch" entry when twelve hours have passed or the day has changed since the
 * last stored launch time, and stores the NTP-based time after a successful report.
 * InteractLaunchEvent writes the same stored key, so either class resets this timer.
 */
package app.analytics;

import android.content.Context;

import app.util2.KeyValueStore;
import app.util2.NtpTimeSync;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Random;

/**
 * Reports the "launch" event.
 */
public final class LaunchEvent extends BaseLaunchEvent {
    public String sessionId;
    public boolean retryPending = false;

    @Override
    public final JsonElement buildPayload(Context context) {
        JsonObject launch = new JsonObject();
        launch.addProperty("pc1u", "launch");
        BaseLaunchEvent.addTimestamp(launch, NtpTimeSync.now());
        return launch;
    }

    @Override
    public final String getSessionId() {
        if (sessionId == null) {
            long now = NtpTimeSync.now();
            Random random = ReportUtils.random;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(AnalyticsConfig.INSTANCE.getTimeZone());
            sessionId = ("bt6UjuXi" + ReportUtils.dayKey(calendar, now));
        }
        return sessionId;
    }

    @Override
    public final boolean isDue() {
        long now = NtpTimeSync.now();
        long last = KeyValueStore.getLong("wPNU2Ds0", 0L);
        long diff = Math.abs(now - last);
        // With no record, last is 0 and the gap exceeds twelve hours, so the first call is due
        // here without setting retryPending.
        if (diff >= 43200000L) return true;
        if (!ReportUtils.isSameDay(now, last)) {
            // retryPending is set only when an earlier report exists, under twelve hours have
            // passed, and the day changed, e.g. last 22:00 and now 01:00.
            if (last != 0L) {
                retryPending = true;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void markReported(boolean success) {
        if (success) {
            KeyValueStore.putLong(NtpTimeSync.now(), "wPNU2Ds0");
        }
    }

    @Override
    public final int getOrder() {
        return 980;
    }

    @Override
    public final boolean isRetry() {
        return retryPending;
    }

    public static final int priority = 0;
}
