package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the activity lifecycle and tells its listeners when the app as a whole becomes active (an
 * activity is resumed while none was) or inactive (the last resumed activity is paused).
 */
public final class AppStateTracker implements Application.ActivityLifecycleCallbacks {
    private final CopyOnWriteArrayList<AppStateListener> listeners = new CopyOnWriteArrayList<>();
    private int resumedCount = 0;

    public void addListener(@NonNull AppStateListener listener) {
        listeners.add(listener);
    }

    private void notifyListeners(boolean active) {
        for (AppStateListener listener : listeners) {
            listener.onAppStateChanged(active);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        resumedCount++;
        if (resumedCount == 1) {
            notifyListeners(true);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (resumedCount > 0) {
            resumedCount--;
            if (resumedCount == 0) {
                notifyListeners(false);
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
