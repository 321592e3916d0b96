/*
 * Runs a merge with the activity's buttons disabled. The file list is checked through
 * refreshItems: a null result shows a two-string confirm dialog, an empty one stops silently, and
 * otherwise the valid items are merged into outputName.
 */
package app.reader

import app.dialog.ConfirmDialog2
import app.files.DialogDismissListener
import com.selravex.allpdf.view.ui.reader.AllLovePDFMergeActivity
import java.io.File

class MergeFilesTask(
    private val activity: AllLovePDFMergeActivity,
    private val files: List<File>,
    private val outputName: String
) {

    suspend fun execute() {

        try {

            AllLovePDFMergeActivity.setButtonsEnabled(activity, false)

            val validFiles = AllLovePDFMergeActivity.refreshItems(activity, files) as List<Pair<*, *>>?

            if (validFiles == null) {
                ConfirmDialog2(
                    activity.getString(2131820960),
                    activity.getString(2131820953),
                    DialogDismissListener(activity) {}
                ).showSafely(activity.supportFragmentManager)
                return
            }

            if (validFiles.isEmpty()) return

            AllLovePDFMergeActivity.mergeFiles(activity, validFiles, outputName)

        } finally {
            // Re-enables the buttons on every exit path, including both early returns and
            // exceptions.
            AllLovePDFMergeActivity.setButtonsEnabled(activity, true)
        }
    }
}
