package app.subscription

import android.view.View
import app.billing.SubscriptionPlan
import app.databinding.ToolbarPanel
import com.selravex.allpdf.view.ui.other.subscription.AllLovePDFSubscriptionActivity

/** Selects the tapped plan: only its panel stays selected and planChanged tells the screen. */
class PlanClickListener(
    private val activity: AllLovePDFSubscriptionActivity,
    private val panel: ToolbarPanel,
    private val plan: SubscriptionPlan
) : View.OnClickListener {
    override fun onClick(v: View) {
        for (key in intArrayOf(2, 3, 6)) {
            activity.planFor(key)?.rootLayout?.isSelected = false
        }
        panel.rootLayout.isSelected = true
        val viewModel = activity.viewModel
        viewModel.selectedPlan = plan
        viewModel.planChanged.value = plan
    }
}
