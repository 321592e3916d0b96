/*
 * Runnable that sets the client's retryCount to zero and then calls scheduleRetry with delayMs,
 * errorCode and -1. If the client's busy flag is already set, only the reset happens.
 */
package app.analytics2;

public final class RetryTask implements Runnable {
    public final ConfigClient service;
    public final int delayMs;
    public final int errorCode;

    public RetryTask(ConfigClient service, int delayMs, int errorCode) {
        this.service = service;
        this.delayMs = delayMs;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        ConfigClient service = this.service;
        service.retryCount = 0;
        if (!service.busy.get()) {
            service.scheduleRetry(this.delayMs, this.errorCode, -1);
        }
    }
}
