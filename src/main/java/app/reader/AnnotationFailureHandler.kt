/*
 * Resets one page after a failure by deselecting it and clearing its cache; the throwable is not
 * used.
 */
package app.reader

import app.anim.PageView2

class AnnotationFailureHandler(private val page: PageView2) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        page.deselect()
        page.clearCache()
    }
}
