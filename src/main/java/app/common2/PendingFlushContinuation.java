/*
 * Coroutine body that hands one string value first to its own optional callback and then to every
 * callback queued in ApiClient.pendingLoginCallbacks, emptying the queue. create and invoke follow
 * the Kotlin suspend-lambda pattern. Each launch builds a fresh copy bound to its completion and
 * runs invokeSuspend once.
 */
package app.common2;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class PendingFlushContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public PendingFlushContinuation(Function1<? super String, Unit> callback, String value, Continuation<? super PendingFlushContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.callback = (Function1<String, Unit>) callback;
        this.value = value;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any callback runs.
        ResultKt.throwOnFailure(result);
        Function1<String, Unit> callback = this.callback;
        if (callback != null) {
            callback.invoke(this.value);
        }
        ArrayList pending = ApiClient.pendingLoginCallbacks;
        Iterable snapshot;
        // Take a copy under the lock so callbacks run without holding it.
        synchronized (pending) {
            snapshot = new ArrayList<>(pending);
            // Callbacks queued while the snapshot runs stay for the next flush. Other code
            // touching the list must lock the same object for the copy to be consistent.
            pending.clear();
        }
        String value = this.value;
        for (Function1 function : (Iterable<Function1>) snapshot) {
            function.invoke(value);
        }
        return Unit.INSTANCE;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        PendingFlushContinuation consumer = new PendingFlushContinuation(this.callback, this.value, (Continuation) completion);
        return (Continuation<Unit>) (Continuation) consumer;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PendingFlushContinuation) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Function1<String, Unit> callback;
    public final String value;
}
