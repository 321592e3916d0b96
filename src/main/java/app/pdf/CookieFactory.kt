/*
 * A singleton function object that returns a new MuPDF Cookie on every call.
 */
package app.pdf

import com.artifex.mupdf.fitz.Cookie

object CookieFactory : () -> Cookie {
    override fun invoke(): Cookie = Cookie()
}
