package ads2;

import ad.ConfigFetchCallback;

import app.analytics2.ConfigClient;

import com.google.gson.l_2;

import org.jetbrains.annotations.NotNull;

/**
 * Passes each fetched config straight to the shared ConfigClient, with null, 0L and false for the
 * other arguments.
 */
public final class RemoteConfigFetchListener implements ConfigFetchCallback {
    @Override
    public final void onConfigFetched(@NotNull l_2 json) {
        ConfigClient configClient = ConfigClient.instance;
        configClient.applyConfig(null, json, 0L, false);
    }
}
