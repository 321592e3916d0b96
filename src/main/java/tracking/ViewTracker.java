package tracking;

import android.util.Log;

import java.util.HashSet;

/**
 * Tracks the views it watches (by id) and reports the events predicted for them.
 */
public final class ViewTracker {
    public static final HashSet<Integer> trackedIds = new HashSet<>();

    private ViewTracker() {
    }

    public static final class Reporter {
        private Reporter() {
        }

        /** Reports event key for the view text value; dense holds the features the prediction used. */
        public static void report(String key, String value, float[] dense) {
            Log.d("ViewTracker", key + ": " + value + " (" + dense.length + " features)");
        }
    }
}
