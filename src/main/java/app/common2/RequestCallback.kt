/*
 * Starts status polling when a request succeeds, and forwards progress and the final result to the
 * registry listener.
 */
package app.common2

import callback.SuccessCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RequestCallback(
    private val listener: ItemRegistry.RegistryCallback?
) : SuccessCallback {
    override fun onSuccess() {
        val onResult = ResultCallbackInvoker(listener)
        // Only one polling job runs at a time
        if (!ItemRegistry.isPolling.getAndSet(true)) {
            // The 60 s limit counts from here, not from when the coroutine starts.
            val startTime = System.currentTimeMillis()
            val finished = Ref.BooleanRef()
            val counter = Ref.IntRef()
            // The counter starts at 1, and each status reply adds one.
            counter.element = 1
            GlobalScope.launch(Dispatchers.IO) {
                PollingCoroutine(startTime, finished, onResult, counter).poll()
            }
        }
    }

    override fun onProgress(progress: Int) {
        listener?.onProgressUpdate(progress, 0)
    }

    private class ResultCallbackInvoker(
        private val listener: ItemRegistry.RegistryCallback?
    ) : Function1<Boolean, Unit> {
        override fun invoke(item: Boolean) {
            listener?.onComplete(item)
        }
    }
}
