/*
 * Waits three seconds, then reports the consent result to the title page as non-EU traffic.
 */
package app.event

import com.selravex.allpdf.view.ui.AllLovePDFReaderTitlePageActivity
import kotlinx.coroutines.delay

class ConsentResetTask(val activity: AllLovePDFReaderTitlePageActivity) {

    suspend fun run() {
        delay(3000)
        AllLovePDFReaderTitlePageActivity.handleConsentResult(activity, false)
    }
}
