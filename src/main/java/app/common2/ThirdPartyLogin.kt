/*
 * Sends a third-party login using an auth token, with the credential serialized by Gson as the
 * request body. AuthCallback receives both the credential and the callback for the response.
 * Without a token, or when sending throws, callback gets null with an error code.
 */
package app.common2

import com.blankj.utilcode.util.GsonUtils
import app.login.AuthRequest
import app.login.LoginResultHandler

internal class ThirdPartyLogin(
    private val credential: AuthRequest,
    private val callback: LoginResultHandler,
) : (String?) -> Unit {

    override fun invoke(token: String?) {
        // 996: no token available, 997: the request could not be sent
        if (token.isNullOrEmpty()) {
            callback(null, 996)
            return
        }

        try {
            val request = AuthManager.createRequest(
                path = "/user/third_login",
                requestBody = GsonUtils.getGson().toJson(credential),
            )
            AuthManager.getHttpClient().newCall(request).enqueue(
                AuthCallback(credential, callback),
            )
        } catch (error: Throwable) {
            error.printStackTrace()
            callback(null, 997)
        }
    }
}
