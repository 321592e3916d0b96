/*
 * Handles the scanner result rename dialog. A confirm with a non-blank name runs RenameDocumentJob
 * on the IO dispatcher, then dismisses the dialog back on the main thread and shows a toast if the
 * job returned false. Any other button just dismisses the dialog.
 */
package app.reader

import android.content.res.Resources
import app.dialog.InputDialog
import app.editor.PreviewViewModel
import app.editor.RenameDocumentJob
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.selravex.allpdf.view.ui.reader.AllLovePDFDocScannerResultActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScanResultRenameListener(private val activity: AllLovePDFDocScannerResultActivity) : InputDialog.InputListener {
    override fun onDismissed(fragment: androidx.fragment.app.DialogFragment) {}

    override fun onAction(fragment: androidx.fragment.app.DialogFragment, which: Int) {}

    override fun onInput(dialog: InputDialog, which: Int, text: String?) {

        when (which) {
            // confirm button
            2131362326 -> {
                // Text that is null or blank after trimming returns without dismissing, so the
                // dialog stays open; "  My  doc " becomes "My  doc".
                val name = text?.trim()?.takeIf { it.isNotEmpty() } ?: return

                activity.lifecycleScope.launch {
                    // The job gets the trimmed name, the view model and a long intent extra, which
                    // defaults to 0 when absent and is null when the activity has no intent.
                    val renamed = withContext(Dispatchers.IO) {
                        val vm = activity.viewModel as PreviewViewModel
                        (
                            RenameDocumentJob(
                                name,
                                vm,
                                activity.intent?.getLongExtra("xnvsYLtP", 0L)
                            )
                        ).run()
                    }
                    dialog.dismiss()

                    if (!renamed) {
                        val message = try {
                            com.blankj.utilcode.util.Utils.getApp().getString(2131820958)
                        } catch (e: Resources.NotFoundException) {
                            e.printStackTrace()
                            // If the string resource is missing, the toast falls back to showing
                            // the resource id as digits.
                            2131820958.toString()
                        }
                        ToastUtils.getDefaultMaker().show(message)
                    }
                }
            }

            else -> dialog.dismiss()
        }
    }

}
