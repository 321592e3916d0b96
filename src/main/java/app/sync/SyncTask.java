package app.sync;

import app.analytics2.ConfigClient;
import app.codec.SettingsCache;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the payloads a SettingsCache holds through the event client's uploader, run on the client's
 * thread. The client stays busy while it runs; a start sync also marks the client started. Sent
 * payloads leave the cache; with no uploader, or when the upload fails, they stay for a later sync.
 */
public final class SyncTask implements Runnable {
    public final ConfigClient service;
    public final boolean start;
    public final SettingsCache cache;
    /** The counter the caller names (2: sent, as in ResetTask). */
    public final int type;

    public SyncTask(ConfigClient service, boolean start, SettingsCache cache, int type) {
        this.service = service;
        this.start = start;
        this.cache = cache;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            if (start) {
                service.started.set(true);
            }
            ConfigClient.Uploader uploader = service.uploader;
            if (uploader == null) {
                return;
            }
            List<JsonObject> payloads = new ArrayList<>();
            for (JsonElement element : cache.toJsonArray()) {
                if (element.isJsonObject()) {
                    payloads.add(element.getAsJsonObject());
                }
            }
            if (uploader.upload(payloads)) {
                ((List) cache.store).clear();
                service.sentCount += payloads.size();
            } else {
                service.failCount++;
                service.retryPending = true;
            }
        } finally {
            service.busy.set(false);
        }
    }
}
