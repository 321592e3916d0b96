/*
 * Closes a session record on the task executor. It stores the end wall time and elapsed time,
 * which the next SessionBeginTask uses to measure the gap. It takes this foreground period's
 * length from the elapsed start set by SessionBeginTask and adds it to the running total in
 * "PTZ_zQbw". It then posts a type-2 payload.
 */
package app.analytics;

import app.analytics2.ConfigClient;
import app.util2.KeyValueStore;

public final class SessionEndTask implements Runnable {
	public final long elapsedTime;
	public final long queueId;
	public final long timestamp;

	public SessionEndTask(long timestamp, long elapsedTime, long queueId) {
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
		KeyValueStore.putLong(
			wallTime, "WCkoh9jO"
		);
		SessionPayloads.lastEventTime = elapsedTime;

		long storedStart = KeyValueStore.getLong("B24fmNj2X", -1L);
		long storedEnd = KeyValueStore.getLong("ciPXVFj4", -1L);
		long elapsedStart = SessionPayloads.sessionStartTime;
		SessionPayloads.sessionStartTime = -1L;

		long startTime;
		long endTime;
		long sessionElapsed;

		// The elapsed start is used only when both the stored start and the stored end marker
		// exist.
		if (-1L != storedStart && -1L != storedEnd) {
			startTime = elapsedStart;
		} else {
			startTime = -1L;
		}

		// Without a known session start, report a minimal one-millisecond session
		if (startTime == -1L) {
			sessionElapsed = 1L;
			endTime = 1L;
			storedEnd = wallTime + 1L;
		} else {
			// For example, an elapsed start of 10,000 and an end of 70,000 give 60,000; with a
			// prior total of 30,000, the new total is 90,000.
			sessionElapsed = Math.max(elapsedTime - startTime, 1L);
			endTime = KeyValueStore.getLong("PTZ_zQbw", 0L) + sessionElapsed;
			// Reports the stored session start wall time instead of this end time.
			wallTime = storedStart;
		}

		KeyValueStore.putLong(
			endTime, "PTZ_zQbw"
		);

		com.google.gson.JsonObject payload = SessionPayloads.buildSessionPayload(
			2, wallTime, endTime, storedEnd, sessionElapsed
		);
		client.getClass();
		client.post(
			null, payload, queueId, false
		);
	}
}
