/*
 * Drives a progress dialog from a conversion callback that reports progress, an optional bitmap
 * and a done flag. A done signal only dismisses the dialog. Otherwise the progress is shown, and a
 * non-null bitmap also ends the dialog and opens the image preview screen.
 */
package app.reader

import android.content.Intent
import android.graphics.Bitmap

import app.dialog.ProgressDialogFragment
import app.common2.Analytics
import com.selravex.allpdf.view.ui.reader.AllLovePDFImagePreviewActivity
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity

class ConvertDialogCallback(
        private val dialog: ProgressDialogFragment,
        private val activity: AllLovePDFPDFReaderActivity
) : Function3<Int, Bitmap?, Boolean, Unit> {
    override fun invoke(progress: Int, bitmap: Bitmap?, isDone: Boolean) {
        if (isDone) {
            dialog.dismissAllowingStateLoss()
        } else {
            dialog.updateProgress(progress)
            // Each non-done call that carries a bitmap logs the event and starts the preview
            // again.
            if (bitmap != null) {
                dialog.dismissAllowingStateLoss()
                Analytics.sendEvent("convert_image_way", "details_more")
                activity.startActivity(Intent(activity, AllLovePDFImagePreviewActivity::class.java))
            }
        }
    }
}
