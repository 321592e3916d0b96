/*
 * Emits a single true into the collector and returns.
 */
package app.common2

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Boolean>.flagEmit() {
    emit(true)
}
