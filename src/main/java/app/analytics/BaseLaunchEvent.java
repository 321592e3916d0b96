/*
 * Abstract base for one scheduled launch report. A subclass decides through isDue whether to
 * report, builds the JSON with buildPayload, supplies a session id and an order value, and records
 * the outcome in markReported.
 */
package app.analytics;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.CopyOnWriteArraySet;

public abstract class BaseLaunchEvent {
    public static final CopyOnWriteArraySet registry = new CopyOnWriteArraySet<>();

    public JsonElement payload;

    public abstract void markReported(boolean success);

    public abstract int getOrder();

    public abstract JsonElement buildPayload(Context context);

    public abstract boolean isDue();

    public abstract String getSessionId();

    public boolean isRetry() { return false; }

    /**
     * Adds a random 16-character alphanumeric value under "lmoy" next to the timestamp, so two
     * objects stamped in the same millisecond still differ.
     */
    public static void addTimestamp(JsonObject o, long ts) {
        o.addProperty("lmoy", ReportUtils.randomAlphanumeric(16));
        o.addProperty("timestamp", ts);
    }
}
