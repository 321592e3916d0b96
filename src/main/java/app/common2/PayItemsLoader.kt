/*
 * Fetches subscription plans using an auth token. A null or empty token, or an exception while
 * building or enqueuing the request, reports null at once. Otherwise onResult is handed to
 * DocListCallback for the asynchronous response.
 */
package app.common2

import app.billing.SubscriptionPlan

internal class PayItemsLoader(
    private val onResult: (List<SubscriptionPlan>?) -> Unit,
) : (String?) -> Unit {

    override fun invoke(token: String?) {
        if (token.isNullOrEmpty()) {
            onResult(null)
            return
        }

        try {
            val request = AuthManager.createRequest(
                path = "/pay/items",
                requestBody = "{}",
            )
            AuthManager.getHttpClient().newCall(request).enqueue(DocListCallback(onResult))
        } catch (error: Throwable) {
            error.printStackTrace()
            onResult(null)
        }
    }
}
