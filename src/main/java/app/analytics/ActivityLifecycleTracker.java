/*
 * Turns Android activity lifecycle callbacks into foreground sessions. It counts started
 * activities and forwards create, start, stop and destroy events to Analytics with codes 1 to 4.
 * The first start outside a session queues a SessionBeginTask and calls each listener's
 * onForeground. When the count drops to zero while paused and in a session, it queues a
 * SessionEndTask, calls onBackground on each listener and queues a config retry. The singleton's
 * shared fields depend on the platform's resumed, paused and stopped callback order.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import app.listeners.ActivityCallback;
import app.analytics2.ConfigClient;
import app.util2.NtpTimeSync;

import java.util.ArrayList;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
	public static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();

	public boolean paused = true;
	public boolean inSession = false;
	public int activityCount = 0;

	public final ArrayList listeners = new ArrayList(1);

	@Override
	public final void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
		Analytics.instance.onActivityEvent(activity, 1);
	}

	@Override
	public final void onActivityStarted(@NonNull Activity activity) {
		activityCount++;
		Analytics.instance.onActivityEvent(activity, 2);

		String className = null;
		try {
			className = activity.getClass().getName();
		} catch (Throwable ignored) {
		}
		// Activities in disabledClasses have already been counted above, but they never open a
		// session or notify listeners.
		if (AnalyticsConfig.INSTANCE.disabledClasses.contains(className)) {
			return;
		}

		boolean isNewSession = !inSession;
		inSession = true;

		if (isNewSession) {
			// The three clocks are read here on the callback thread, so the task records when the
			// event happened rather than when it runs; the NTP time goes into the task's third
			// constructor argument.
			long elapsedTime = SystemClock.elapsedRealtime();
			long wallTime = System.currentTimeMillis();
			long ntpTime = NtpTimeSync.now();
			TaskExecutor.submitTask(new SessionBeginTask(wallTime, elapsedTime, ntpTime));
			notifyListeners(activity, true);
		}
	}

	@Override
	public final void onActivityResumed(@NonNull Activity activity) {
		paused = false;
	}

	@Override
	public final void onActivityPaused(@NonNull Activity activity) {
		paused = true;
	}

	@Override
	public final void onActivityStopped(@NonNull Activity activity) {
		activityCount--;
		// Clamps at zero so a stop with no matching start cannot leave the count negative and
		// block a later session end.
		if (activityCount < 0) {
			activityCount = 0;
		}
		Analytics.instance.onActivityEvent(activity, 3);

		// The session ends once the last visible activity stops while paused
		if (activityCount == 0 && inSession && paused) {
			inSession = false;
			long elapsedTime = SystemClock.elapsedRealtime();
			long wallTime = System.currentTimeMillis();
			long ntpTime = NtpTimeSync.now();
			TaskExecutor.submitTask(new SessionEndTask(wallTime, elapsedTime, ntpTime));
			notifyListeners(activity, false);
			Analytics analytics = Analytics.instance;
			TaskExecutor.submitTask(() -> ConfigClient.INSTANCE.scheduleRetry(0, 0, -1));
		}
	}

	/**
	 * Swallows each callback's exception so one failing listener does not skip the rest; a failure
	 * in the list access itself prints and stops the loop.
	 */
	public final void notifyListeners(Activity activity, boolean isStart) {
		for (int i = 0; ; i++) {
			ArrayList listeners = this.listeners;
			try {
				if (i >= listeners.size()) {
					break;
				}
				ActivityCallback callback = (ActivityCallback) listeners.get(i);
				try {
					if (isStart) {
						callback.onForeground(activity);
					} else {
						callback.onBackground();
					}
				} catch (Throwable ignored) {
				}
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				return;
			}
		}
	}

	@Override
	public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
	}

	@Override
	public final void onActivityDestroyed(@NonNull Activity activity) {
		Analytics.instance.onActivityEvent(activity, 4);
	}
}
