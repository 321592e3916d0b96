/*
 * Sends user feedback using an auth token, with a JSON body holding content, contact and an empty
 * attach field. A null or empty token, or an exception while building or enqueuing the request,
 * reports false at once. Otherwise BooleanCallback receives onResult for the asynchronous
 * response.
 */
package app.common2

import app.ui.home.FeedbackResultHandler
import com.google.gson.JsonObject

internal class SubmitFeedback(
    private val content: String,
    private val contact: String,
    private val onResult: FeedbackResultHandler,
) : (String?) -> Unit {

    override fun invoke(token: String?) {
        if (token.isNullOrEmpty()) {
            onResult(false)
            return
        }

        try {
            val payload = JsonObject().apply {
                addProperty(
                    "content",
                    content,
                )
                addProperty(
                    "attach",
                    "",
                )
                addProperty(
                    "contact",
                    contact,
                )
            }
            val request = AuthManager.createRequest(
                path = "/system/feedback",
                requestBody = payload.toString(),
            )
            AuthManager.getHttpClient().newCall(request).enqueue(
                BooleanCallback(onResult),
            )
        } catch (error: Throwable) {
            error.printStackTrace()
            onResult(false)
        }
    }
}
