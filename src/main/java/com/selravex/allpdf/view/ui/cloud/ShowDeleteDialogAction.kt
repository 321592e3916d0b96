/*
 * A function object that, when invoked, shows the progress dialog from
 * UploadProgressDialogFragment.ProgressDialogFactory for the given files unless it is already
 * showing. onItemAction passes it to CloudActionGuard.run.
 */
package com.selravex.allpdf.view.ui.cloud

import java.util.ArrayList

import kotlin.Unit

import app.quota.UsageRecord
import app.cloud.download.UploadProgressDialogFragment

class ShowDeleteDialogAction(
    private val files: ArrayList<UsageRecord>,
    private val activity: AllLovePDFCloudFilesActivity,
) : () -> Unit {
    override fun invoke() {
        UploadProgressDialogFragment.ProgressDialogFactory.create(false, files, null)
            .showIfNotShowing(activity.supportFragmentManager)
    }
}
