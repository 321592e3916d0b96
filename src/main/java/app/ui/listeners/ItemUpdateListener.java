/*
 * Callback pair reporting that a usage record was updated or was removed.
 */
package app.ui.listeners;

import app.quota.UsageRecord;

import org.jetbrains.annotations.NotNull;

public interface ItemUpdateListener {
    void onItemUpdated(@NotNull UsageRecord usageRecord);

    void onItemRemoved(@NotNull UsageRecord usageRecord);
}
