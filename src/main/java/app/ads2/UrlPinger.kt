package app.ads2

import java.io.IOException
import java.util.concurrent.TimeUnit

object UrlPinger {
    /**
     * One client is shared by every ping and built on first use. SYNCHRONIZED makes concurrent
     * first calls build it only once.
     */
    val clientLazy: Lazy<cq.b0_2> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        val builder = cq.b0_2.a_2()

        builder.a = cq.p_2()

        // Timeouts so a dead connection doesn't hang a thread forever
        builder.a(10L, TimeUnit.SECONDS)
        builder.b(25L, TimeUnit.SECONDS)
        builder.A = dq.c_2.b(25L, TimeUnit.SECONDS)

        cq.b0_2(builder)
    }

    fun ping(url: String?) {
        // Null or empty URLs are dropped without any request.
        if (url.isNullOrEmpty()) return

        val request = cq.d0_2.a_2()
            .d(url)
            .b("GET", null)
            .a()

        // Fire-and-forget: failures are ignored, and the response body is closed so the connection
        // is released.
        clientLazy.value.c(request).a(object : cq.g_2 {
            override fun onFailure(call: cq.f_2, e: IOException) {
            }

            override fun onResponse(call: cq.f_2, response: cq.i0_2) {
                response.z?.close()
            }
        })
    }
}
