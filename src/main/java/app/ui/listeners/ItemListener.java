/*
 * Callback pair for choosing a usage record or acting on it.
 */
package app.ui.listeners;

import app.quota.UsageRecord;

import org.jetbrains.annotations.NotNull;

public interface ItemListener {
    void onItemSelected(@NotNull UsageRecord usageRecord);

    void onItemAction(@NotNull UsageRecord usageRecord);
}
