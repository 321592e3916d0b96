package app.reader

import android.content.res.Resources
import com.blankj.utilcode.util.ToastUtils
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity

class ToastStringJob(
    private val activity: AllLovePDFPDFReaderActivity,
    private val resId: Int
) {
    operator fun invoke() {
        val toast = activity.toastUtilsLazy.value
        val text = try {
            h5.n_2.a(com.blankj.utilcode.util.f_2.a().getString(resId), null)
        } catch (unused: Resources.NotFoundException) {
            unused.printStackTrace()
            resId.toString()
        }
        ToastUtils.a(text, toast)
    }
}
