package subscription

import android.app.Activity
import android.view.View

/** A screen's click action, chosen by kind. */
class ActivityClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // The screen's close icon.
            1 -> activity.finish()
        }
    }
}
