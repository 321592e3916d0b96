/*
 * Requests order info for one order id once a token is present, and lets
 * SubscriptionResponseHandler report the outcome to the callback.
 */
package app.common2

import app.subscription.LoginResultCallback
import com.google.gson.JsonObject

class OrderInfoRequest(
    private val orderId: String,
    private val callback: LoginResultCallback
) : (String?) -> Unit {

    override fun invoke(token: String?) {
        // A null or empty token returns null without any request.
        if (token.isNullOrEmpty()) {
            callback(null)
        } else {
            try {
                // The body is a JSON object such as {"order_id":"A1"}, and Gson escapes the id.
                val jsonBody = JsonObject().apply {
                    addProperty("order_id", orderId)
                }
                val request = AuthManager.buildRequest(
                    AuthManager,
                    "/pay/order_info",
                    jsonBody.toString()
                )
                AuthManager.getHttpClient()
                    .newCall(request)
                    .enqueue(SubscriptionResponseHandler(callback))
            } catch (e: Throwable) {
                e.printStackTrace()
                callback(null)
            }
        }
    }
}
