/*
 * Reports an "interact_launch" entry and, when isDue saw a change of calendar day, also a "launch"
 * entry in the same JSON array. isDue sets interacted as a side effect, so it must run before
 * buildPayload. markReported then stores the report time that isDue compares against. If a
 * LaunchEvent was attached, it also stores the launch time that LaunchEvent.isDue reads from the
 * same key.
 */
package app.analytics;

import android.content.Context;

import app.util2.KeyValueStore;
import app.util2.NtpTimeSync;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Random;

public final class InteractLaunchEvent extends BaseLaunchEvent {

    public boolean interacted;
    public String sessionId;
    public LaunchEvent launchEvent;

    @Override
    public final JsonElement buildPayload(Context context) {
        JsonArray array = new JsonArray();

        // Each entry is built in its own try, so a failure in one still leaves the other in the
        // array.
        try {
            JsonObject interactLaunch = new JsonObject();
            interactLaunch.addProperty("pc1u", "interact_launch");
            BaseLaunchEvent.addTimestamp(interactLaunch, NtpTimeSync.now());
            array.add(interactLaunch);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (interacted) {
            try {
                if (launchEvent == null) {
                    // Only the presence of this object is used, not its own payload. It makes
                    // markReported also stamp the launch time, and it stays null while analytics
                    // is disabled.
                    launchEvent = (Analytics.disabled ? null : new LaunchEvent());
                }
                if (launchEvent != null) {
                    JsonObject launch = new JsonObject();
                    launch.addProperty("pc1u", "launch");
                    addTimestamp(launch, NtpTimeSync.now());
                    array.add(launch);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        return array;
    }

    @Override
    public final String getSessionId() {
        if (sessionId == null) {
            long now = NtpTimeSync.now();
            Random random = ReportUtils.random;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(AnalyticsConfig.INSTANCE.getTimeZone());
            // Fixed prefix plus a day key in the configured time zone, computed on first call and
            // then cached for this instance.
            sessionId = ("NCxUs2PJ" + ReportUtils.dayKey(calendar, now));
        }
        return sessionId;
    }

    @Override
    public final void markReported(boolean success) {
        if (success) {
            KeyValueStore.putLong(System.currentTimeMillis(), "Aq41kGps");
            if (launchEvent != null) {
                KeyValueStore.putLong(NtpTimeSync.now(), "wPNU2Ds0");
            }
        }
    }

    @Override
    public final boolean isDue() {
        long now = System.currentTimeMillis();
        long last = KeyValueStore.getLong("Aq41kGps", 0L);
        long diff = Math.abs(now - last);
        boolean sameDay = ReportUtils.isSameDay(now, last);
        // Four hours or more since the last report is due, and interacted is true only if the day
        // also changed. For example, last at 09:00 and now 14:00 the same day gives due with
        // interacted false. With no record (0) the gap is huge and the day differs, so interacted
        // is true.
        if (diff >= 14400000L) {
            interacted = (sameDay ? false : true);
            return true;
        } else if (!sameDay) {
            interacted = true;
            return true;
        }
        return false;
    }

    @Override
    public final int getOrder() {
        return 950;
    }

    public static final int priority = 0;
}
