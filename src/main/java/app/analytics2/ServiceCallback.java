/*
 * Listener that continues a sync for a ConfigClient by submitting a SyncTask for the held
 * SettingsCache. onStart passes true and onResult passes false. When the cache is empty or submit
 * throws, it clears the client's busy flag instead. That way the client is not left marked busy
 * with no task queued.
 */
package app.analytics2;

import app.analytics.Listener;
import app.codec.SettingsCache;
import app.sync.SyncTask;

public final class ServiceCallback implements Listener {
    public final ConfigClient service;
    public final SettingsCache task;

    public ServiceCallback(ConfigClient service, SettingsCache settingsCache) {
        this.service = service;
        this.task = settingsCache;
    }

    @Override
    public final void onResult(boolean success) {
        ConfigClient instance = ConfigClient.instance;
        ConfigClient service = this.service;
        SettingsCache task = this.task;
        if (!SettingsCache.isEmpty(task)) {
            try {
                service.executor.submit(new SyncTask(service, false, task, 2));
                return;
            } catch (Throwable e) {
            }
        }
        service.busy.set(false);
    }

    @Override
    public final void onStart() {
        ConfigClient instance = ConfigClient.instance;
        ConfigClient service = this.service;
        SettingsCache task = this.task;
        if (!SettingsCache.isEmpty(task)) {
            try {
                service.executor.submit(new SyncTask(service, true, task, 2));
                return;
            } catch (Throwable e) {
            }
        }
        service.busy.set(false);
    }
}
