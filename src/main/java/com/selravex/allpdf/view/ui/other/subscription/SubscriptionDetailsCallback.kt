/*
 * Receives the product details fetched for a list of subscription plans and copies the first
 * pricing phase of each product's first offer into the plan with the same productId. The instance
 * is itself the callback function. It changes the shared SubscriptionPlan objects in place, so the
 * SubscriptionPriceUpdater launched at the end works on the updated values. A null or empty result
 * closes the activity. Any other result reports success and marks the prices as loaded.
 */
package com.selravex.allpdf.view.ui.other.subscription

import androidx.lifecycle.lifecycleScope

import com.android.billingclient.api.ProductDetails

import app.common2.Analytics

import app.billing.SubscriptionPlan

import app.subscription.SubscriptionPriceUpdater

import kotlinx.coroutines.launch

/**
 * items is searched by productId with find, so a product with no matching plan is skipped, and
 * when productIds repeat only the first matching plan is updated.
 */
class SubscriptionDetailsCallback(
    val activity: AllLovePDFSubscriptionActivity,
    val items: List<SubscriptionPlan>
) : (List<ProductDetails>?) -> Unit {

    /**
     * Only the first offer and its first pricing phase are read. A product whose offer list,
     * pricing phases or phase list is null or empty leaves its plan with whatever price fields it
     * already had.
     */
    override fun invoke(details: List<ProductDetails>?) {
        if (!details.isNullOrEmpty()) {
            for (pd in details) {
                val offers = pd.subscriptionOfferDetails
                if (offers != null && offers.isNotEmpty()) {
                    val offer = offers[0]
                    if (offer != null) {
                        val pricing = offer.pricingPhases
                        if (pricing != null) {
                            val phases = pricing.pricingPhaseList
                            if (phases != null) {
                                if (phases.isNotEmpty()) {
                                    val phase = phases[0]
                                    if (phase != null) {
                                        val item = items.find { it.productId == pd.productId }
                                        if (item != null) {
                                            val newMicros = phase.priceAmountMicros
                                            item.priceMicros = newMicros
                                            item.currency = phase.formattedPrice
                                            // The micros are divided by a divisor chosen by
                                            // item.type and printed with two decimals. Type 3 with
                                            // 12,990,000 micros gives 3.2475, shown as 3.25. Type
                                            // 6 divides by 53,000,000, and any other type divides
                                            // by 1,000,000, so 12,990,000 gives 12.99.
                                            // String.format uses the default locale, so the
                                            // decimal separator may be a comma.
                                            item.priceText =
                                                when (item.type) {
                                                    6 -> {
                                                        val lifetime = newMicros.toFloat() / 53.0E6f
                                                        val lifetimeStr = "%.2f".format(lifetime)
                                                        SubscriptionPlan.formatPrice(item.currency, lifetimeStr)
                                                    }
                                                    3 -> {
                                                        val weekly = newMicros.toDouble() / 4.0E6
                                                        val weeklyStr = "%.2f".format(weekly)
                                                        SubscriptionPlan.formatPrice(item.currency, weeklyStr)
                                                    }
                                                    else -> {
                                                        val monthly = newMicros.toFloat() / 1.0E6f
                                                        val monthlyStr = "%.2f".format(monthly)
                                                        SubscriptionPlan.formatPrice(item.currency, monthlyStr)
                                                    }
                                                }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // This runs once per non-empty callback, even when no product matched any plan.
            val source = activity.pageShowEvent
            Analytics.sendEvent(source, "Success")
            activity.viewModel.priceLoaded = true
            val scope = activity.lifecycleScope
            // The updater runs in the activity's lifecycle scope, so it is cancelled if the
            // activity is destroyed before it finishes.
            scope.launch { SubscriptionPriceUpdater(activity, items).updatePrices() }
        } else {
            activity.finish()
        }
    }
}
