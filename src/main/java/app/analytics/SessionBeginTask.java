/*
 * Opens a session record on the task executor. It continues the previous session when the gap
 * since the last end stored by SessionEndTask is 30 minutes or less, and otherwise starts a fresh
 * one. It updates the stored keys and SessionPayloads statics, then posts a type-1 payload through
 * ConfigClient.
 */
package app.analytics;

import app.analytics2.ConfigClient;
import app.util2.KeyValueStore;

public final class SessionBeginTask implements Runnable {
	public final long elapsedTime;
	public final long queueId;
	public final long timestamp;

	public SessionBeginTask(long timestamp, long elapsedTime, long queueId) {
		this.timestamp = timestamp;
		this.elapsedTime = elapsedTime;
		this.queueId = queueId;
	}

	@Override
	public final void run() {
		long wallTime = this.timestamp;
		long elapsedTime = this.elapsedTime;
		long queueId = this.queueId;

		ConfigClient client = ConfigClient.instance;
		long lastEventWall = KeyValueStore.getLong(
			"WCkoh9jO", -1L
		);

		long startTime;
		long endTime;

		// With no stored end time, this is a fresh session: the running total in "PTZ_zQbw" is
		// cleared and the start is saved. KeyValueStore.putLong takes the value first and the key
		// second.
		if (-1L == lastEventWall) {
			KeyValueStore.remove("PTZ_zQbw");
			KeyValueStore.putLong(
				wallTime, "B24fmNj2X"
			);
			startTime = wallTime;
		} else {
			long elapsedDiff;
			// Prefers the monotonic elapsed gap when the in-process last event survives, and falls
			// back to wall-clock time after a process restart.
			if (SessionPayloads.lastEventTime != -1L) {
				elapsedDiff = elapsedTime - SessionPayloads.lastEventTime;
			} else {
				elapsedDiff = wallTime - lastEventWall;
			}

			// A return within 30 minutes continues the previous session
			if (Math.abs(elapsedDiff) <= 1800000L) {
				startTime = KeyValueStore.getLong(
					"B24fmNj2X", -1L
				);
				if (-1L == startTime) {
					KeyValueStore.remove("PTZ_zQbw");
					KeyValueStore.putLong(
						wallTime, "B24fmNj2X"
					);
					startTime = wallTime;
				}
			} else {
				KeyValueStore.remove("PTZ_zQbw");
				KeyValueStore.putLong(
					wallTime, "B24fmNj2X"
				);
				startTime = wallTime;
			}
		}

		// Clears the end marker, so a later begin without an intervening end is treated as a fresh
		// session.
		KeyValueStore.remove("WCkoh9jO");
		SessionPayloads.lastEventTime = -1L;
		SessionPayloads.sessionStartTime = elapsedTime;
		endTime = wallTime + 1L;

		KeyValueStore.putLong(
			endTime, "ciPXVFj4"
		);
		com.google.gson.JsonObject payload = SessionPayloads.buildSessionPayload(
			1, startTime, 0L, endTime, 0L
		);
		client.getClass();
		client.post(
			null, payload, queueId, false
		);
	}
}
