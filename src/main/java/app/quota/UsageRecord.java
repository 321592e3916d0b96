/*
 * Serializable record of one named span with a fixed id, start time and end time. retryCount
 * starts at 0 and sent starts at false. Both can change after construction, and so can name.
 */
package app.quota;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class UsageRecord implements Serializable {
    public final long id;
    public final long startTime;
    public final long endTime;
    public int retryCount;
    public boolean sent;
    @NotNull
    public String name;

    public UsageRecord(long id, @NotNull String name, long startTime, long endTime) {
        this.id = id;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.retryCount = 0;
        this.sent = false;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    public final long getEndTime() {
        return this.endTime;
    }
}
