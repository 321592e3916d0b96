/*
 * No-argument callback that, when run, creates a progress dialog for the given records and passes
 * it to showIfNotShowing with the activity's fragment manager.
 */
package com.selravex.allpdf.view.ui.cloud

import app.quota.UsageRecord
import app.cloud.download.UploadProgressDialogFragment

class ShowCloudFilesAction(val files: ArrayList<UsageRecord>, val activity: AllLovePDFCloudFilesActivity) : () -> Unit {
    override fun invoke() {
        UploadProgressDialogFragment.ProgressDialogFactory.create(false, files, null)
            .showIfNotShowing(activity.supportFragmentManager)
    }
}
