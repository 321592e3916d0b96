/*
 * Callback that startTracking gives to DeviceInfo. Once the id is ready, it runs one pending
 * ConfigClient retry if the network is available, then reports events through EventTracker.
 */
package app.analytics;

import android.content.Context;

import app.analytics2.ConfigClient;
import app.analytics2.RetryTask;
import app.device.DeviceInfo;

import network.NetworkUploader;

public final class ConfigReadyCallback implements DeviceInfo.Callback {
    public final Analytics tracker;

    public ConfigReadyCallback(Analytics tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onIdReady(String id) {
        Analytics tracker = this.tracker;
        ConfigClient client = ConfigClient.INSTANCE;
        Context context = tracker.context;
        // The pending flag is cleared even when the network is down, so that retry is dropped
        // rather than deferred to a later call.
        if (client.retryPending) {
            client.retryPending = false;
            if (NetworkUploader.isNetworkAvailable(context)) {
                RetryTask task = new RetryTask(client, 0, -109);
                client.executor.execute(task);
            }
        }
        EventTracker.reportEvents(tracker.context);
    }
}
