package app.future

import completion.ResultCompleter
import coroutines.DeferredValue
import java.util.concurrent.CancellationException

/** Passes the outcome of [source] on to [deferred] once it completes. */
class FutureCompletion(@JvmField val deferred: ResultCompleter<Any?>, @JvmField val source: DeferredValue<Any?>) : Function1<Throwable?, Unit> {
    /**
     * A null throwable means success. A CancellationException cancels the future, and any other
     * throwable fails it.
     */
    override fun invoke(throwable: Throwable?) {
        if (throwable == null) {
            val result = source.getCompleted()
            // This flag is set even when the future is already null.
            deferred.attemptedSetting = true
            val future = deferred.future
            if (future != null && future.delegate.set(result)) {
                // References are cleared only when the delegate accepted the outcome; if it was
                // already complete they stay.
                deferred.tag = null
                deferred.future = null
                deferred.cancellationFuture = null
            }
        } else {
            if (throwable is CancellationException) {
                deferred.attemptedSetting = true
                val future = deferred.future
                if (future != null && future.delegate.cancel(true)) {
                    deferred.tag = null
                    deferred.future = null
                    deferred.cancellationFuture = null
                }
            } else {
                deferred.attemptedSetting = true
                val future = deferred.future
                if (future != null && future.delegate.setException(throwable)) {
                    deferred.tag = null
                    deferred.future = null
                    deferred.cancellationFuture = null
                }
            }
        }
    }
}
