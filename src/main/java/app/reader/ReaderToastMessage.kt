/*
 * Shows a short toast with the string resource whose id is passed; a null id shows nothing.
 */
package app.reader

import com.blankj.utilcode.util.ToastUtils
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity

class ReaderToastMessage(
    private val activity: AllLovePDFPDFReaderActivity
) : (Int?) -> Unit {
    override fun invoke(p1: Int?) {
        p1?.let { ToastUtils.showShort(activity.resources.getString(it)) }

    }

}
