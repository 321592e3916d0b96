package app.tasks;

import com.google.gson.JsonElement;

import app.analytics.BaseLaunchEvent;
import app.analytics2.ConfigClient;

/**
 * Queues a launch event's payload on the event client, on the client's thread: an array payload
 * goes out as one queued payload per object.
 */
public final class SendTask implements Runnable {
    public final ConfigClient client;
    public final JsonElement payload;
    public final BaseLaunchEvent event;
    public final int kind;

    public SendTask(ConfigClient client, JsonElement payload, BaseLaunchEvent event, int kind) {
        this.client = client;
        this.payload = payload;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (payload.isJsonArray()) {
            for (JsonElement item : payload.getAsJsonArray()) {
                if (item.isJsonObject()) {
                    client.sendPayload(item.getAsJsonObject(), null);
                }
            }
        } else if (payload.isJsonObject()) {
            client.sendPayload(payload.getAsJsonObject(), null);
        }
    }
}
