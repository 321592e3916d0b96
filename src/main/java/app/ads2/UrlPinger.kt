/*
 * Sends GET requests without waiting and ignores their results, using one OkHttpClient built on
 * first use.
 */
package app.ads2

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

object UrlPinger {
    /**
     * SYNCHRONIZED lazy, so concurrent first pings build only one client.
     */
    val clientLazy: Lazy<OkHttpClient> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        val builder = OkHttpClient.Builder()

        builder.dispatcher(Dispatcher())

        // Timeouts so a dead connection doesn't hang a thread forever
        builder.connectTimeout(10L, TimeUnit.SECONDS)
        builder.readTimeout(25L, TimeUnit.SECONDS)
        builder.writeTimeout(25L, TimeUnit.SECONDS)

        builder.build()
    }

    @JvmStatic
    fun ping(url: String?) {
        // Null or empty URLs are ignored.
        if (url.isNullOrEmpty()) return

        val request = Request.Builder()
            .url(url)
            .method("GET", null)
            .build()

        clientLazy.value.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
            }

            override fun onResponse(call: Call, response: Response) {
                // Closing the body frees the connection; the status code is not checked, and
                // failures are ignored.
                response.body?.close()
            }
        })
    }
}
