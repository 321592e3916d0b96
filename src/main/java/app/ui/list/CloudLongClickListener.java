/*
 * A long press on a cloud row enters selection mode on the adapter and reports the pressed record
 * to the adapter's listener.
 */
package app.ui.list;

import android.view.View;

import app.quota.UsageRecord;

public final class CloudLongClickListener implements View.OnLongClickListener {
    public final CloudAdapter adapter;
    public final UsageRecord entity;

    public CloudLongClickListener(CloudAdapter cloudAdapter, UsageRecord usageRecord) {
        this.adapter = cloudAdapter;
        this.entity = usageRecord;
    }

    @Override
    public final boolean onLongClick(View view) {
        CloudAdapter cloudAdapter = this.adapter;
        // Returning false when already selecting leaves the long press unconsumed.
        if (cloudAdapter.selectionMode) {
            return false;
        }
        cloudAdapter.selectionMode = true;
        cloudAdapter.listener.onItemUpdated(this.entity);
        return true;
    }
}
