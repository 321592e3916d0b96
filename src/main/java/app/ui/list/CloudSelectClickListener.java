/*
 * Handles a tap on a cloud row: in selection mode the record goes to the listener's onItemRemoved,
 * otherwise the same cloud-file dialog as the more button opens.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.View;

import app.cloud.download.CloudFileDialogFragment;
import app.quota.UsageRecord;

public final class CloudSelectClickListener implements View.OnClickListener {
    public final UsageRecord entity;
    public final int position;
    public final CloudAdapter adapter;

    public CloudSelectClickListener(UsageRecord usageRecord, int position, CloudAdapter cloudAdapter) {
        this.entity = usageRecord;
        this.position = position;
        this.adapter = cloudAdapter;
    }

    @Override
    public final void onClick(View view) {
        // The position is stored in retryCount before either branch, so both the listener and the
        // dialog see it.
        this.entity.retryCount = this.position;
        CloudAdapter cloudAdapter = this.adapter;
        // selectionMode is read at click time, not bind time, so the tap follows the latest state.
        if (cloudAdapter.selectionMode) {
            cloudAdapter.listener.onItemRemoved(this.entity);
            return;
        }
        UsageRecord entity = this.entity;
        Bundle bundle = new Bundle();
        bundle.putSerializable("CLOUD_ENTITY_TAG", entity);
        CloudFileDialogFragment cloudFileDialogFragment = new CloudFileDialogFragment();
        cloudFileDialogFragment.setArguments(bundle);
        cloudFileDialogFragment.showSafely(cloudAdapter.activity.getSupportFragmentManager());
    }
}
