/*
 * Sends a request to /user/logout with body {} when a token is present, and lets
 * ConfigFetchCallback report the outcome to the callback.
 */
package app.common2

import app.login.ConfigPayload

class LogoutFunction(
    private val callback: (ConfigPayload?) -> Unit
) : (String?) -> Unit {

    override fun invoke(token: String?) {
        // A missing token, or a failure before the call is queued, reports null at once.
        if (token.isNullOrEmpty()) {
            callback(null)
        } else {
            try {
                val request = AuthManager.buildRequest(AuthManager, "/user/logout", "{}")
                AuthManager.getHttpClient()
                    .newCall(request)
                    .enqueue(ConfigFetchCallback(callback))
            } catch (e: Throwable) {
                e.printStackTrace()
                callback(null)
            }
        }
    }
}
