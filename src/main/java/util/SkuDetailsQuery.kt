package util

import app.load.NamedListLoader
import com.android.billingclient.api.ProductDetails

/** Looks up the store details of subscription products; the callback gets null when none came. */
class SkuDetailsQuery(
    productIds: List<String>,
    private val callback: (List<ProductDetails>?) -> Unit
) : NamedListLoader("subs", productIds) {
    override fun onLoaded(items: ArrayList<*>, success: Boolean) {
        val details = items.filterIsInstance<ProductDetails>()
        callback(if (success && details.isNotEmpty()) details else null)
    }
}
