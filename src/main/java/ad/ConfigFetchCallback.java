package ad;

import com.google.gson.JsonObject;

/**
 * Receives the mediation's analytics events, one JSON object per event.
 */
public interface ConfigFetchCallback {
    void onConfigFetched(JsonObject json);
}
