/*
 * Fills the subscription screen's plan panels from a list of billing plans. updatePrices
 * preselects the yearly panel and the plan of type 6, and puts a badge on the panels for types 2,
 * 3 and 6. For each plan it then writes the price, a unit label and a struck-through price of
 * twice priceMicros, and attaches a PlanClickListener. Plans whose type has no panel are skipped.
 */
package app.subscription

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import app.billing.SubscriptionPlan
import app.databinding.ToolbarPanel
import com.selravex.allpdf.view.ui.other.subscription.AllLovePDFSubscriptionActivity

class SubscriptionPriceUpdater(
    private val activity: AllLovePDFSubscriptionActivity,
    private val events: List<SubscriptionPlan>
) {

    fun updatePrices() {
        val binding = activity.binding

        binding.planYear.rootLayout.isSelected = true
        activity.setGradientBackground(binding.planYear.titleView)

        val viewModel = activity.viewModel
        // Null when no plan has type 6.
        viewModel.selectedPlan = events.firstOrNull {
            it.type == 6
        }
        viewModel.enabled.value = true

        for (planId in intArrayOf(2, 3, 6)) {
            val panel: ToolbarPanel? = activity.planFor(planId)
            if (panel != null) {
                panel.firstLayout.visibility = View.GONE
                val tv: TextView = panel.labelFour
                tv.visibility = View.VISIBLE
                // Type 2 shows a string resource; types 3 and 6 show a fixed -50%.
                tv.text = if (planId == 2) activity.getString(2131821081)
                else "-50%"
            }
        }

        for (plan in events) {
            val panel: ToolbarPanel? = activity.planFor(plan.type)
            if (panel != null) {
                activity.setPlanLabel(panel, plan.type)
                panel.labelOne.text = plan.price

                val labelFive: TextView = panel.labelFive
                // Draws the comparison price struck through.
                labelFive.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

                if (plan.price.isNullOrEmpty()) {
                    plan.price = ""
                }

                val priceRaw = plan.price.orEmpty()
                val digitsRemoved = Regex("[\\d.,]").replace(priceRaw, "")
                // Null when the price has no digit, dot or comma to remove, as with an empty
                // string; then both labels just show the raw price.
                val effectiveSymbol = if (digitsRemoved != priceRaw) digitsRemoved else null

                if (effectiveSymbol.isNullOrEmpty()) {
                    panel.labelTwo.text = priceRaw
                    labelFive.text = priceRaw
                } else {
                    val labelTwo = panel.labelTwo
                    StringBuilder().apply {
                        append(' ')
                        append(plan.unit)
                        append(" /")
                        append(activity.getString(2131821099))
                    }.also { labelTwo.text = it.toString() }

                    // For $4.99 with priceMicros 4990000 the symbol part is $, so labelFive reads
                    // $ 9.98; when the price does not start with its symbol part, that part goes
                    // after the number and keeps any space it contained.
                    if (priceRaw.startsWith(effectiveSymbol)) {
                        StringBuilder().apply {
                            append(effectiveSymbol)
                            append(' ')
                            var dblText = String.format("%.2f", (plan.priceMicros * 2).toFloat() / 1_000_000)
                            // Follows the price string's decimal comma, turning 9.98 into 9,98.
                            if (priceRaw.contains(",")) {
                                dblText = dblText.replace(".", ",")
                            }
                            append(dblText)
                        }.also { labelFive.text = it.toString() }
                    } else {
                        labelFive.text = StringBuilder().apply {
                            var dblText2 = String.format("%.2f", (plan.priceMicros * 2).toFloat() / 1_000_000)
                            if (priceRaw.contains(",")) {
                                dblText2 = dblText2.replace(".", ",")
                            }
                            append(dblText2)
                            append(' ')
                            append(effectiveSymbol)
                        }.toString()
                    }
                }

                val clickListener = PlanClickListener(activity, panel, plan)
                panel.contentLayout.setOnClickListener(clickListener)
            }
        }
    }
}
