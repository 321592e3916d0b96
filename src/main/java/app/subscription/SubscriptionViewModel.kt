package app.subscription

import androidx.lifecycle.MutableLiveData
import app.base.CounterViewModel
import app.billing.SubscriptionPlan
import app.common2.ApiClient
import app.common2.OrderInfoRequest
import app.common2.RequestLambda
import app.dialog.LoginDialogData
import app.purchase.PurchaseRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * State of the subscription screen. Messages go out through count, which the screen shows as a
 * toast. Purchases are read from the store through verifier and checked with the server.
 */
class SubscriptionViewModel : CounterViewModel() {
    val verifier = PurchaseVerifier()
    val loading = MutableLiveData<Boolean>()
    val enabled = MutableLiveData<Boolean>()
    val planChanged = MutableLiveData<SubscriptionPlan?>()
    val priceDialog = MutableLiveData<PriceDialogData?>()
    val statusVisible = MutableLiveData<Boolean>()
    val noteFirst = MutableLiveData<String>()
    val noteSecond = MutableLiveData<String>()
    val countdownActive = MutableLiveData<Boolean>()
    val countdownText = MutableLiveData<String>()
    val minutes = MutableLiveData<String>()
    val seconds = MutableLiveData<String>()
    val loginDialogData = MutableLiveData<LoginDialogData?>()
    var selectedPlan: SubscriptionPlan? = null
    var source: String? = null
    var retainShown = false
    var purchased = false
    var priceLoaded = false

    /** Two prices set side by side in the price dialog. */
    class PriceDialogData(val firstValue: String, val firstDetail: String, val secondValue: String, val secondDetail: String)

    fun showMessage(resId: Int) {
        count.postValue(resId)
    }

    suspend fun loadPageData() {
        withContext(Dispatchers.Main) { countdown() }
    }

    /** Looks up which account owns the store subscription, for a user who is not signed in. */
    suspend fun loadAccount() {
        val orderId = runCatching { verifier.fetchSubscriptions() }.getOrNull()?.firstOrNull()?.orderId ?: return
        ApiClient.getToken(OrderInfoRequest(orderId, LoginResultCallback(this)))
    }

    suspend fun restorePurchases() {
        withContext(Dispatchers.Main) { loadSubscriptions() }
    }

    /** Asks the server to confirm the newest store subscription. */
    fun setSubscriptions(subs: List<PurchaseRecord>) {
        val sub = subs.first()
        ApiClient.getToken(RequestLambda(sub.productId, sub.purchaseToken, RestoreSubscriptionCallback(this)))
    }

    fun refreshSubscriptions() {
        SubscriptionRefresher(this).refresh()
    }
}
