/*
 * After a fixed delay, allows and loads the home banner ad if the activity's scope is still active
 * and the activity is not paused.
 */
package app.event

import androidx.lifecycle.lifecycleScope
import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class HomeDelayedUpdate(
    private val delayMillis: Long,
    private val activity: AllLovePDFReaderHomeActivity
) {
    suspend fun run() {
        // delay is cancellable, so a cancelled scope never reaches the ad load.
        delay(delayMillis)
        if (activity.lifecycleScope.isActive && !activity.paused) {
            activity.canShowAd = true
            activity.loadBannerAd(true)
        }
    }
}
