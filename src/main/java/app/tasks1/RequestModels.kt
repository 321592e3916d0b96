package app.tasks1

import android.view.View
import com.selravex.allpdf.view.ui.reader.AllLovePDFDocsReaderActivity

/** Work run at the end of a view animation, chosen by kind. */
class RequestModels(private val kind: Int, private val first: Any?, private val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // The docs reader's save icon has grown and shrunk: it pulses again while the screen is open.
            12 -> {
                val activity = first as AllLovePDFDocsReaderActivity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.animatePulse(second as View)
                }
            }
        }
    }
}
