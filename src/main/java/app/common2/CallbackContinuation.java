/*
 * Coroutine body that delivers an AuthResult, which may be null, and a result code to a
 * two-argument callback. The launcher passes an instance as the block. create copies the captured
 * callback and values into a new instance bound to the given completion, and invoke runs that
 * copy's invokeSuspend at once. The body has no suspension point: it rethrows a failed resume
 * result, calls the callback once with the stored values and returns Unit.
 */
package app.common2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.login.AuthResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class CallbackContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Function2<AuthResult, Integer, Unit> $callback;
    public final AuthResult $document;
    public final Integer $resultCode;

    public CallbackContinuation(Function2<? super AuthResult, ? super Integer, Unit> function, AuthResult authResult, Integer resultCode, Continuation<? super CallbackContinuation> completion) {
        super(2, (Continuation) completion);
        this.$callback = (Function2<AuthResult, Integer, Unit>) function;
        this.$document = authResult;
        this.$resultCode = resultCode;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        // The copy holds the same callback and result references; nothing is cloned.
        return (Continuation<Unit>) (Continuation) new CallbackContinuation(this.$callback, this.$document, this.$resultCode, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((CallbackContinuation) (Object)create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        this.$callback.invoke(this.$document, this.$resultCode);
        return Unit.INSTANCE;
    }
}
