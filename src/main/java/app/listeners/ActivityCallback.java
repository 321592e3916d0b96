package app.listeners;

import android.app.Activity;

/** Told by ActivityLifecycleTracker when the app comes to the foreground (with the activity) and goes to the background. */
public interface ActivityCallback {
    void onForeground(Activity activity);

    void onBackground();
}
