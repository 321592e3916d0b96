package app.future

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer as ResultCompleter
import kotlinx.coroutines.Deferred as DeferredValue
import java.util.concurrent.CancellationException

/** Passes the outcome of [source] on to [deferred] once it completes. */
class FutureCompletion(@JvmField val deferred: ResultCompleter<Any?>, @JvmField val source: DeferredValue<Any?>) : Function1<Throwable?, Unit> {
    /**
     * A null throwable means success. A CancellationException cancels the future, and any other
     * throwable fails it.
     */
    override fun invoke(throwable: Throwable?) {
        if (throwable == null) {
            // The completer clears its references once the future accepted the outcome.
            deferred.set(source.getCompleted())
        } else {
            if (throwable is CancellationException) {
                deferred.setCancelled()
            } else {
                deferred.setException(throwable)
            }
        }
    }
}
