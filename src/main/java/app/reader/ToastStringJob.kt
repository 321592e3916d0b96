/*
 * Shows a toast for a string resource through the activity's toast helper.
 */
package app.reader

import android.content.res.Resources
import com.blankj.utilcode.util.ToastUtils
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity

class ToastStringJob(
    private val activity: AllLovePDFPDFReaderActivity,
    private val resId: Int
) {
    operator fun invoke() {
        val toast = activity.toastUtils
        // The string is resolved through the application object; a missing resource is logged and
        // its id's decimal digits are shown instead.
        val text = try {
            com.blankj.utilcode.util.Utils.getApp().getString(resId)
        } catch (unused: Resources.NotFoundException) {
            unused.printStackTrace()
            resId.toString()
        }
        toast.show(text)
    }
}
