/*
 * Checks the first subscription record, after sorting, against the backend and reports the outcome
 * as a numeric VerifyResult. fetchSubscriptions wraps the billing manager's callback in a
 * coroutine so that verifyPurchases can await the records. The order id goes to /pay/order_info,
 * and the limit and used counts it returns can end the check early. Otherwise the product id and
 * purchase token go to /pay/google_check, whose data is copied into the stored user info. With no
 * records, the method waits for ItemRegistry.checkPurchases to report and then returns 7.
 */
package app.subscription

import app.activity.ReaderUtilsKt
import app.common2.ApiClient
import app.common2.ItemRegistry
import app.common2.ResponseParser
import app.login.LoginSessionManager
import app.login.SubscriptionInfo
import app.purchase.PurchaseRecord
import app.request.BillingState
import com.selravex.allpdf.view.ApplicationAllLovePDF
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class PurchaseVerifier {

    suspend fun verifyPurchases(): VerifyResult {
        val context = ApplicationAllLovePDF.getInstance()
        // Initialized first because later branches call ItemRegistry.checkPurchases.
        ItemRegistry.initialize(context)

        val subs = fetchSubscriptions()
        if (subs.isNotEmpty()) {
            val firstSub = subs.first()

            val orderInfoBody = JsonObject()?.apply {
                addProperty("order_id", firstSub.orderId)
            }
            // Runs synchronously; a non-2xx status, an absent body or a non-zero parsed code each
            // leave subscriptionInfo null, which ends with result 3.
            val orderInfoResponse = ApiClient.getHttpClient().newCall(
                ApiClient.buildRequest(
                    ApiClient.INSTANCE,
                    "/pay/order_info",
                    orderInfoBody.toString()
                )
            ).execute()

            var subscriptionInfo: SubscriptionInfo? = null
            if (orderInfoResponse.isSuccessful) {
                val responseBody = orderInfoResponse.body?.string()
                if (responseBody != null) {
                    val json = Gson().fromJson(responseBody, JsonObject::class.java)
                    if (ResponseParser.parseCode(json) == 0) {
                        subscriptionInfo = Gson().fromJson(
                            json.getAsJsonObject("data"),
                            SubscriptionInfo::class.java
                        )
                    }
                }
            }
            if (subscriptionInfo == null) {
                return VerifyResult(3)
            }

            // For limit 10 and used 12, remaining is -2, so purchases are rechecked and 5 is
            // returned; used equal to limit gives 0 and continues.
            val remaining = subscriptionInfo.limit - subscriptionInfo.used
            if (remaining < 0L) {
                // The callback is empty, so the recheck is started but not awaited.
                ItemRegistry.checkPurchases {}
                return VerifyResult(5)
            }

            // Only without a valid login: a third-party login whose id equals the plan id returns
            // 6 before the Google check.
            if (!LoginSessionManager.hasValidLogin()) {
                val thirdPartyLogin = LoginSessionManager.getThirdPartyLogin()
                if (thirdPartyLogin != null && subscriptionInfo.planId == thirdPartyLogin.id) {
                    ItemRegistry.checkPurchases {}
                    return VerifyResult(6)
                }
            }

            val checkBody = JsonObject()?.apply {
                addProperty("product_id", firstSub.productId)
                addProperty("purchase_token", firstSub.purchaseToken)
            }
            val googleCheckResponse = ApiClient.getHttpClient().newCall(
                ApiClient.buildRequest(ApiClient.INSTANCE, "/pay/google_check", checkBody.toString())
            ).execute()

            // Stays null unless the check returns code 0; its data object is then written to
            // ReaderUtilsKt and ApiClient user info, which selects 6 over 5.
            var serverStatus: JsonObject? = null
            if (googleCheckResponse.isSuccessful) {
                val responseBody = googleCheckResponse.body?.string()
                if (responseBody != null) {
                    val json = Gson().fromJson(responseBody, JsonObject::class.java)
                    if (ResponseParser.parseCode(json) == 0) {
                        serverStatus = json.getAsJsonObject("data")
                        ReaderUtilsKt.addUserInfo(serverStatus)
                        ApiClient.INSTANCE.syncUserInfo(serverStatus)
                    }
                }
            }

            return if (serverStatus != null) {
                VerifyResult(6)
            } else {
                VerifyResult(5)
            }
        }
        // The Boolean is discarded; suspending only delays result 7 until the callback fires, and
        // a synchronous throw is rethrown to the caller.
        suspendCancellableCoroutine<Boolean> { cont ->
            runCatching {
                ItemRegistry.checkPurchases {
                    cont.resume(it)
                }
            }.exceptionOrNull()?.let { cont.resumeWithException(it) }
        }
        return VerifyResult(7)
    }

    suspend fun fetchSubscriptions(): List<PurchaseRecord> =
        suspendCancellableCoroutine { cont ->
            runCatching {
                // Records arrive in a callback and are sorted with PurchaseMapper before resuming,
                // which fixes which record verifyPurchases treats as first.
                BillingState.instance.manager.subscribe("subs") { records ->
                    val mapped = records.sortedWith(PurchaseMapper())
                    cont.resume(mapped)
                }
            }.exceptionOrNull()?.let { cont.resumeWithException(it) }
        }
}
