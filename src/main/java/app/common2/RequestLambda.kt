/*
 * Given a non-empty token, asks AuthManager for a purchase-check call and enqueues it so
 * ApiResponseCallback delivers the result; otherwise the callback receives null with a code.
 */
package app.common2

import app.subscription.RestoreSubscriptionCallback

class RequestLambda(private val url: String, private val body: String, private val callback: RestoreSubscriptionCallback) : (String?) -> Unit {

    override fun invoke(token: String?) {
        // Null and empty tokens both stop here with 998, before any request is built.
        if (token.isNullOrEmpty()) {
            callback.invoke(null, 998)
            return
        }

        try {
            val call = AuthManager.checkGooglePurchase(url, body)
            if (call == null) {
                callback.invoke(null, 996)
                return
            }
            // A null call and any thrown error both report 996.
            call.enqueue(ApiResponseCallback(callback))
        } catch (t: Throwable) {
            t.printStackTrace()
            callback.invoke(null, 996)
        }
    }
}
