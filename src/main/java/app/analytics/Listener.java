/*
 * Callback for a report attempt; both methods default to doing nothing, so implementers override
 * only what they need.
 */
package app.analytics;

public interface Listener {
    default void onStart() {}
    default void onResult(boolean success) {}
}
