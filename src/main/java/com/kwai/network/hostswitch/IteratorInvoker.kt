/*
 * Deferred step that, when invoked, asks the owning FlowRunner to process the next item from the
 * held iterator.
 */
package com.kwai.network.hostswitch

internal class IteratorInvoker(
    private val owner: FlowRunner,
    private val source: ItemSource,
    private val callback: ItemConsumer,
    private val iterator: Iterator<*>
) : () -> Unit {

    override fun invoke() {
        owner.processNext(source, callback, iterator)
    }
}
