package billing

import app.request.BillingState
import app.request.EventRegistry
import purchase.PurchaseParams

/** Google Play billing for the subscription screen, over the app's billing registry. */
object BillingManager {
    var userId: Long = 0

    val client: EventRegistry
        get() = BillingState.instance.manager

    /** Starts the store's purchase flow; params.listener becomes the only purchase listener. */
    fun launchPurchase(params: PurchaseParams) {
        val product = params.product ?: return
        val productId = product.productId ?: return
        val activity = params.activity ?: return
        BillingState.instance.userId = params.userId.toString()
        client.listeners.clear()
        params.listener?.let { client.listeners.add(it) }
        client.launch(activity, product.type, productId)
    }
}
