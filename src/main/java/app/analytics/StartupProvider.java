/*
 * Builds a one-time startup report. While no success is stored, isDue stays true and buildPayload
 * returns register, install and launch events, each stamped with NTP time. A successful
 * markReported stores times under "IfMzAGG9" and "wPNU2Ds0", so later isDue calls return false.
 */
package app.analytics;

import android.content.Context;

import app.util2.KeyValueStore;
import app.util2.NtpTimeSync;

public final class StartupProvider extends BaseLaunchEvent {
	public static volatile boolean launched;

	/**
	 * Only a true result settles for good in the volatile flag; while false, each call reads the
	 * store again.
	 */
	public static boolean hasLaunched() {
		if (launched) {
			return true;
		}
		boolean z = KeyValueStore.getLong(
			"IfMzAGG9", 0L
		) > 0L;
		launched = z;
		return z;
	}

	@Override
	public final int getOrder() {
		return 1000;
	}

	@Override
	public final boolean isDue() {
		return !hasLaunched();
	}

	@Override
	public final com.google.gson.JsonElement buildPayload(Context context) {
		com.google.gson.JsonArray payloads = new com.google.gson.JsonArray();
		// Any failure returns the events built so far, which can be fewer than three.
		try {
			com.google.gson.JsonObject registerEvent = new com.google.gson.JsonObject();
			registerEvent.addProperty(
				"pc1u", "register"
			);
			registerEvent.addProperty(
				"f76d", -1
			);
			addTimestamp(registerEvent, NtpTimeSync.now());
			payloads.add(registerEvent);

			com.google.gson.JsonObject installEvent = new com.google.gson.JsonObject();
			installEvent.addProperty(
				"pc1u", "install"
			);
			// The install time stays 0 when the package lookup fails.
			long firstInstallTime = 0L;
			try {
				firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
			} catch (Throwable ignored) {
			}
			installEvent.addProperty(
				"h1z8", firstInstallTime
			);
			addTimestamp(installEvent, NtpTimeSync.now());
			payloads.add(installEvent);

			com.google.gson.JsonObject launchEvent = new com.google.gson.JsonObject();
			launchEvent.addProperty(
				"pc1u", "launch"
			);
			addTimestamp(launchEvent, NtpTimeSync.now());
			payloads.add(launchEvent);
		} catch (Throwable ignored) {
		}
		return payloads;
	}

	@Override
	public final String getSessionId() {
		return "B0fj73dxu";
	}

	@Override
	public final void markReported(boolean success) {
		// A failed report stores nothing, so the events stay due and are built again.
		if (success) {
			KeyValueStore.putLong(
				System.currentTimeMillis(), "IfMzAGG9"
			);
			KeyValueStore.putLong(
				NtpTimeSync.now(), "wPNU2Ds0"
			);
		}
	}
}
