/*
 * Opens the cloud-file dialog for one record when its more button is tapped, passing the record as
 * a Serializable argument under CLOUD_ENTITY_TAG.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.View;

import app.cloud.download.CloudFileDialogFragment;
import app.quota.UsageRecord;

public final class CloudEntityClickListener implements View.OnClickListener {
    public final UsageRecord entity;
    public final int position;
    public final CloudAdapter adapter;

    public CloudEntityClickListener(UsageRecord usageRecord, int position, CloudAdapter cloudAdapter) {
        this.entity = usageRecord;
        this.position = position;
        this.adapter = cloudAdapter;
    }

    @Override
    public final void onClick(View view) {
        // The row position is stored in the record's retryCount before it is handed on, so the
        // dialog receives it along with the record.
        this.entity.retryCount = this.position;
        UsageRecord entity = this.entity;
        Bundle bundle = new Bundle();
        bundle.putSerializable("CLOUD_ENTITY_TAG", entity);
        CloudFileDialogFragment cloudFileDialogFragment = new CloudFileDialogFragment();
        cloudFileDialogFragment.setArguments(bundle);
        cloudFileDialogFragment.showSafely(this.adapter.activity.getSupportFragmentManager());
    }
}
