/*
 * Given a non-empty token, enqueues a subscription-check request with body "{}" on AuthManager's
 * client, letting SubscriptionCheckCallback deliver the Boolean; a missing token or thrown error
 * gives false.
 */
package app.common2

class SubscriptionCheckLambda(private val callback: (Boolean) -> Unit) : (String?) -> Unit {
    override fun invoke(token: String?) {
        if (token.isNullOrEmpty()) {
            callback.invoke(false)
            return
        }

        try {
            val request = AuthManager.buildRequest("/user/subscription_check", "{}")
            AuthManager.getHttpClient().newCall(request).enqueue(SubscriptionCheckCallback(callback))
        } catch (t: Throwable) {
            t.printStackTrace()
            callback.invoke(false)
        }
    }
}
