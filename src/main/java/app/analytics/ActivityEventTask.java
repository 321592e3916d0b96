/*
 * Runnable that Analytics.onActivityEvent submits for every activity event other than 1. Unless
 * the activity's class is in the disabled set, it passes an InteractLaunchEvent to the tracker.
 * When tracking is disabled it passes null, which sendEvent ignores. For action 2 it also calls
 * EventTracker.reportEvents.
 */
package app.analytics;

import android.content.Context;

public final class ActivityEventTask implements Runnable {
    public final Analytics tracker;
    public final String activityName;
    public final int action;
    public final Context context;

    public ActivityEventTask(Analytics tracker, String activityName, int event, Context context) {
        this.tracker = tracker;
        this.activityName = activityName;
        this.action = event;
        this.context = context;
    }

    @Override
    public final void run() {
        Analytics tracker = this.tracker;
        if (!AnalyticsConfig.INSTANCE.disabledClasses.contains(activityName)) {
            BaseLaunchEvent launchEvent;
            if (Analytics.disabled) {
                int priority = InteractLaunchEvent.priority;
                launchEvent = null;
            } else {
                launchEvent = new InteractLaunchEvent();
            }
            tracker.sendEvent(launchEvent);
        }
        if (action == 2) {
            EventTracker.reportEvents(context);
        }
    }
}
