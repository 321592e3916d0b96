package app.eventbus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * In-process event bus. An event is posted under a name (its class name) and reaches every
 * observer of that name, on the observer's dispatcher, for as long as the observer's lifecycle
 * lasts. Events posted while nobody observes the name are dropped.
 */
class EventBus {
    private val flows = ConcurrentHashMap<String, MutableSharedFlow<Any>>()

    private fun flow(name: String): MutableSharedFlow<Any> =
        flows.getOrPut(name) { MutableSharedFlow(extraBufferCapacity = 64) }

    fun post(event: Any, name: String) {
        flow(name).tryEmit(event)
    }

    fun <T> observe(owner: LifecycleOwner, name: String, dispatcher: CoroutineDispatcher, onEvent: (T) -> Unit) {
        val events = flow(name)
        owner.lifecycleScope.launch(dispatcher) {
            @Suppress("UNCHECKED_CAST")
            events.collect { onEvent(it as T) }
        }
    }

    companion object {
        private val bus = EventBus()

        @JvmStatic
        fun get(): EventBus = bus
    }
}
