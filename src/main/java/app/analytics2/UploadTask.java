/*
 * Runnable that builds one JSON payload for an event and passes it to ConfigClient.sendPayload
 * with a null second argument. The payload holds a mode string chosen by immediate, the event name
 * when it is not empty, the caller's params and a timestamp. If building the payload throws, the
 * error is printed and nothing is sent.
 */
package app.analytics2;

import android.text.TextUtils;

import app.analytics.BaseLaunchEvent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class UploadTask implements Runnable {
    public final ConfigClient service;
    public final boolean immediate;
    public final String eventName;
    public final JsonObject params;
    public final long timestamp;

    public UploadTask(ConfigClient service2, boolean immediate, String eventName, JsonObject params, long timestamp) {
        this.service = service2;
        this.immediate = immediate;
        this.eventName = eventName;
        this.params = params;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        String eventName = this.eventName;
        long timestamp = this.timestamp;
        ConfigClient service = this.service;
        String mode;
        if (this.immediate) {
            mode = "uo6w";
        } else {
            mode = "cwec";
        }

        JsonObject payload;
        try {
            payload = new JsonObject();
            payload.addProperty("pc1u", mode);
            if (!TextUtils.isEmpty(eventName)) {
                payload.addProperty("vdwt", eventName);
            }

            JsonObject params = this.params;
            // With params {"a":1,"timestamp":5} and eventName "x", the payload gets pc1u, vdwt "x"
            // and a 1. Empty keys are skipped as well.
            if (params != null) {
                // copy every parameter except the timestamp, which is added separately below
                for (Object keyObject : params.keySet()) {
                    String key = (String) keyObject;
                    if (!TextUtils.isEmpty(key) && !"timestamp".equals(key)) {
                        JsonElement value = params.get(key);
                        if (value != null) {
                            payload.add(key, value);
                        }
                    }
                }
            }

            // The timestamp is added after the copy, so its value comes from this task's timestamp
            // field and never from params.
            BaseLaunchEvent.addTimestamp(payload, timestamp);
        } catch (Throwable e) {
            e.printStackTrace();
            payload = null;
        }

        if (payload != null) {
            service.sendPayload(payload, null);
        }
    }
}
