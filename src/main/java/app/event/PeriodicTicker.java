/*
 * Runs an action at most once per 20-hour window, keeping the next due time in the key-value
 * store.
 */
package app.event;

import app.common2.KeyValueStore;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class PeriodicTicker {

    public static void runIfDue(@NotNull Function0 action) {
        long nextTickTime = KeyValueStore.getLong("NEXT_TICK_TIME");

        // With no stored due time (0), the action waits until 20 hours after the recorded app
        // start. For example, with a start at T, a call at T+21h runs it and stores now+20h.
        if (nextTickTime == 0L) {
            long appStartTime = KeyValueStore.getLong("key_app_start_time");
            long elapsed = System.currentTimeMillis() - appStartTime;
            // 20 hours
            long interval = 72000000;
            if (elapsed > interval) {
                KeyValueStore.putLong(System.currentTimeMillis() + interval, "NEXT_TICK_TIME");
                action.invoke();
            }
        } else if (System.currentTimeMillis() - nextTickTime > 0L) {
            KeyValueStore.putLong(System.currentTimeMillis() + 72000000, "NEXT_TICK_TIME");
            action.invoke();
        }
    }

}
