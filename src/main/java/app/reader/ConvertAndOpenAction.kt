package app.reader

import android.content.Intent
import com.selravex.allpdf.view.ui.other.AllLovePDFConvertResultActivity
import com.selravex.allpdf.view.ui.reader.AllLovePDFToolsActivity
import convert.ConvertManager

/**
 * No-argument callback that queues the file path as a conversion task on the shared ConvertManager
 * instance, then opens the conversion result screen from the given activity.
 */
class ConvertAndOpenAction(
    private val filePath: String,
    private val activity: AllLovePDFToolsActivity
) : () -> kotlin.Unit {
    override fun invoke() {
        ConvertManager.instance.addTask(filePath)
        activity.startActivity(Intent(activity, AllLovePDFConvertResultActivity::class.java))
    }
}
