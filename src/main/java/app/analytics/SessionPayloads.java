/*
 * Builds session JSON payloads tied to an install id that is created once and then reused. It also
 * holds volatile session-start and last-event times, both starting at -1.
 */
package app.analytics;

import android.text.TextUtils;

import app.device.DeviceInfo;
import app.util2.KeyValueStore;

import java.util.UUID;

public final class SessionPayloads {
    public static volatile long sessionStartTime = -1L;
    public static volatile long lastEventTime = -1L;

    /**
     * The install id is made once, as ReportUtils.md5HexOf of the device id joined to a random
     * UUID (the UUID alone if there is no device id), then stored. The session and event ids take
     * the form installId_time_n3. Timestamps of zero or less are left out. Any exception returns
     * the payload as filled so far.
     */
    public static com.google.gson.JsonObject buildSessionPayload(int event, long sessionStart, long startTs, long eventTime, long endTs) {
        com.google.gson.JsonObject payload = new com.google.gson.JsonObject();
        try {
            String installId = KeyValueStore.getString("yDBPEbUA", null);
            if (TextUtils.isEmpty(installId)) {
                String deviceId = DeviceInfo.INSTANCE.getId();
                String uuid = UUID.randomUUID().toString();
                installId = ReportUtils.md5HexOf(!TextUtils.isEmpty(deviceId) ? deviceId + "_" + uuid : uuid);
                KeyValueStore.putString("yDBPEbUA", installId);
            }
            payload.addProperty("pc1u", "session");
            payload.addProperty("pffy", event);
            String sessionStartId = installId + "_" + sessionStart + "_n3";
            payload.addProperty("session_id", sessionStartId);
            String eventId = installId + "_" + eventTime + "_n3";
            payload.addProperty("n059", eventId);
            if (startTs > 0L) {
                payload.addProperty("zb1q", startTs);
            }
            if (endTs > 0L) {
                payload.addProperty("ytb5", endTs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payload;
    }
}
