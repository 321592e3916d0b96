package purchase

import android.app.Activity
import callback.SyncCallback

/** What BillingManager.launchPurchase needs: product, screen, buyer and the listener of the outcome. */
class PurchaseParams(builder: Builder) {
    val product: ProductParams? = builder.product
    val activity: Activity? = builder.activity
    val userId: Long = builder.userId
    val deviceId: String? = builder.deviceId
    val listener: SyncCallback? = builder.listener

    class Builder {
        var product: ProductParams? = null
        var activity: Activity? = null
        var userId: Long = 0
        var deviceId: String? = null
        var listener: SyncCallback? = null
    }
}
