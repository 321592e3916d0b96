/*
 * Runnable that clears a ConfigClient's pending value and sets its failCount, sentCount and
 * pendingCount to zero. The reset happens whatever isTypeValid returns for the stored type.
 */
package app.analytics2;

import app.analytics.AnalyticsConfig;

public final class ResetTask implements Runnable {
    public final ConfigClient service;
    public final int type;

    public ResetTask(ConfigClient service, int type) {
        this.service = service;
        this.type = type;
    }

    @Override
    public final void run() {
        ConfigClient service = this.service;
        if (service.isTypeValid(this.type)) {
            AnalyticsConfig instance = AnalyticsConfig.INSTANCE;
        }
        service.pending = null;
        service.failCount = 0;
        service.sentCount = 0;
        service.pendingCount = 0;
    }
}
