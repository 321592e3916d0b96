/*
 * Forwards each fetched JSON config to the shared `ConfigClient` instance, passing null, 0 and
 * false for its other `applyConfig` arguments.
 */
package ads2;

import com.google.gson.JsonObject;
import ad.ConfigFetchCallback;

import app.analytics2.ConfigClient;


import org.jetbrains.annotations.NotNull;

public final class RemoteConfigFetchListener implements ConfigFetchCallback {
    @Override
    public final void onConfigFetched(@NotNull JsonObject json) {
        ConfigClient configClient = ConfigClient.instance;
        configClient.applyConfig(null, json, 0L, false);
    }
}
