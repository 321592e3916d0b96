/*
 * One click listener serves several screens: the action code chosen at construction decides how
 * target is cast and what a tap does. Code 0 opens the subscription page from a doc list, 1
 * dismisses a guide dialog, 2 shares the reader's document, and any other code clears a search
 * box.
 */
package app.ui.list;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.selravex.allpdf.view.ui.other.subscription.AllLovePDFSubscriptionActivity;
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity;

import app.util.ClickThrottle;
import app.common2.Analytics;
import app.common2.ShareUtils;
import app.databinding.ConstraintRecyclerBinding;
import app.dialog.NotificationGuideDialog;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch; target must be of the type that branch casts to, or the click
     * throws ClassCastException.
     */
    public final int action;
    public final Object target;

    public ActionClickListener(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                DocAdapter docAdapter = (DocAdapter) target;
                Analytics.INSTANCE.getClass();
                Analytics.sendEvent("enter_vip_page_source", "user_up_vip");
                AllLovePDFSubscriptionActivity.Launcher.start(docAdapter.activity, "user_up_vip");
                break;
            case 1:
                DialogFragment dialog = (NotificationGuideDialog) target;
                dialog.dismissAllowingStateLoss();
                break;
            case 2:
                AllLovePDFPDFReaderActivity readerActivity = (AllLovePDFPDFReaderActivity) target;
                // The share event is logged only when shareUri reports true.
                if (ShareUtils.shareUri(readerActivity, readerActivity.dataUri)) {
                    Analytics.INSTANCE.getClass();
                    Analytics.sendEvent("use_share_file", "PDF");
                    break;
                }
                break;
            default:
                ConstraintRecyclerBinding binding = (ConstraintRecyclerBinding) target;
                // Repeat taps are ignored while ClickThrottle reports throttled.
                if (!ClickThrottle.isThrottled()) {
                    binding.searchInput.setText((CharSequence) null);
                    break;
                }
                break;
        }
    }
}
