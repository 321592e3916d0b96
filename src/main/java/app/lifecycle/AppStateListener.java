package app.lifecycle;

/**
 * Told when the app as a whole becomes active (an activity is resumed) or inactive.
 */
public interface AppStateListener {
    void onAppStateChanged(boolean active);
}
