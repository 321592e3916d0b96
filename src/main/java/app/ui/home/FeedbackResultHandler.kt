/*
 * Reacts to a feedback submission result: success shows a short toast and closes the feedback
 * activity, while failure shows a toast and leaves the activity open.
 */
package app.ui.home

import com.blankj.utilcode.util.ToastUtils
import com.selravex.allpdf.R
import com.selravex.allpdf.view.ui.setting.AllLovePDFFeedbackActivity

class FeedbackResultHandler(private val activity: AllLovePDFFeedbackActivity) :
    (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            ToastUtils.showShort(activity.getString(R.string.feedback_success))
            activity.finish() // Finish the activity if the feedback is successful
        } else {
            ToastUtils.showShort(activity.getString(R.string.feedback_failure))
        }
    }
}
