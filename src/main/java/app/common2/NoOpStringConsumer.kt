/*
 * Accepts a nullable string and ignores it, where a consumer is required.
 */
package app.common2

object NoOpStringConsumer : Function1<String?, Unit> {
    override fun invoke(item: String?) {
        /* NO-OP */
    }
}
