/*
 * A coroutine lambda that logs a failed remote config fetch at error level under the tag
 * SessionConfigFetcher. invoke goes through create, which binds the message, and then
 * invokeSuspend writes it.
 */
package session;

import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class FetchFailureLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object message;

    public FetchFailureLogger(Continuation<? super FetchFailureLogger> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        // Each call builds a fresh instance holding the message, so one logger object can serve
        // several failures.
        FetchFailureLogger fetchFailureLogger = new FetchFailureLogger((Continuation) continuation);
        fetchFailureLogger.message = obj;
        return (Continuation<Unit>) (Continuation) fetchFailureLogger;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a String, otherwise the cast throws before anything is
        // logged.
        return ((FetchFailureLogger) (Object) create((String) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure. The body never suspends and returns
        // Unit at once.
        ResultKt.throwOnFailure(obj);
        Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: " + ((String) message));
        return Unit.INSTANCE;
    }
}
