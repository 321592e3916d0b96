package app.common2

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/** The Kotlin request helpers' name for [ApiClient]: the same signed requests and shared client. */
object AuthManager {
    @JvmStatic
    fun getHttpClient(): OkHttpClient = ApiClient.getHttpClient()

    fun buildRequest(self: AuthManager, path: String, body: String): Request = buildRequest(path, body)

    fun buildRequest(path: String, body: String): Request = ApiClient.buildRequest(ApiClient.INSTANCE, path, body)

    fun createRequest(path: String, requestBody: String): Request = buildRequest(path, requestBody)

    fun checkGooglePurchase(productId: String, token: String): Call? = ApiClient.INSTANCE.checkGooglePurchase(productId, token)
}
