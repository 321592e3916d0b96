package app.purchase

/** A store purchase of a subscription, as the billing client reports it. */
class PurchaseRecord(
    val productId: String,
    val purchaseToken: String,
    val orderId: String?,
    val purchaseTime: Long,
)
