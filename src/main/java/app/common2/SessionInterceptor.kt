package app.common2

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Replaces each response body with a [ProgressResponseBody] that wraps the original
 * body together with the given state.
 */
internal class SessionInterceptor(private val sessionStore: TaskState) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val proceed = chain.proceed(chain.request())
        val builder = proceed.newBuilder()
        // A response without a body throws NullPointerException here instead of passing through
        // unwrapped.
        val body = proceed.body!!
        builder.body(ProgressResponseBody(body, sessionStore))
        return builder.build()
    }
}
