package app.billing

import com.google.gson.annotations.SerializedName

/**
 * One plan from /pay/items. type is the period: 2 weekly, 3 monthly, 6 yearly. price starts as the
 * server's text and priceMicros/currency/priceText are filled from the store's product details.
 */
class SubscriptionPlan {
    @SerializedName("product_id")
    var productId: String? = null

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("unit")
    var unit: String? = null

    @SerializedName("price")
    var price: String? = null

    @SerializedName("price_micros")
    var priceMicros: Long = 0

    /** The store's formatted price, e.g. "$4.99". */
    var currency: String? = null

    /** The price per week shown on the plan, in the store's format. */
    var priceText: String? = null

    companion object {
        /** Puts amount in place of the number in a formatted price: ("$4.99", "1.25") gives "$1.25". */
        @JvmStatic
        fun formatPrice(formatted: String?, amount: String): String {
            val text = formatted ?: return amount
            val number = Regex("[\\d.,]+").find(text) ?: return amount
            return text.replaceRange(number.range, amount)
        }
    }
}
