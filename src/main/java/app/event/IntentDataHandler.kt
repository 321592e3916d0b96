/*
 * Handles an activity result that carries a data Uri. It queues a copy of the Uri with its MIME
 * type, then passes the intent to the home activity once the activity is started.
 */
package app.event

import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity

class IntentDataHandler(
    private val activity: AllLovePDFReaderHomeActivity
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        val data = result.data?.data
        if (data != null) {
            UriCopyQueue.copyContentUri(data, result.data?.type)
            activity.lifecycleScope.launchWhenStarted { activity.handleIntent(result.data, true) }
        }
    }
}
