/*
 * Wraps an OkHttp ResponseBody, forwarding content length and content type to the delegate. The
 * first source() call wraps the delegate's source in a buffered CountingSource that receives this
 * body, and caches it. Every later call returns that same cached source.
 */
package app.common2

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer

internal class ProgressResponseBody(
    val delegate: ResponseBody,
    val progressListener: TaskState,
) : ResponseBody() {

    var cachedSource: BufferedSource? = null

    override fun contentLength(): Long = delegate.contentLength()

    override fun contentType(): MediaType? = delegate.contentType()

    override fun source(): BufferedSource {
        val source = cachedSource
        if (source == null) {
            cachedSource = CountingSource(
                delegate.source(),
                this,
            ).buffer()
        } else {
            delegate.contentLength()
            progressListener.state = 2
        }
        return cachedSource!!
    }
}
