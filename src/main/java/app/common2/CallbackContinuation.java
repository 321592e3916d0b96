package app.common2;

import app.login.AuthResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Coroutine body that calls $callback once with $document and $resultCode; $document is null on
 * every failure path in AuthCallback.
 */
public final class CallbackContinuation extends km.g_2 implements Function2<jp.f0_2, im.d_2<? super Unit>, Object> {
    public final Function2<AuthResult, Integer, Unit> $callback;
    public final AuthResult $document;
    public final Integer $resultCode;

    public CallbackContinuation(Function2<? super AuthResult, ? super Integer, Unit> function, AuthResult authResult, Integer resultCode, im.d_2<? super CallbackContinuation> completion) {
        super(2, (im.d_2) completion);
        this.$callback = (Function2<AuthResult, Integer, Unit>) function;
        this.$document = authResult;
        this.$resultCode = resultCode;
    }

    @Override
    @NotNull
    public final im.d_2<Unit> b(Object value, @NotNull im.d_2<?> completion) {
        // Builds a fresh instance carrying the same callback, document and code; the value
        // argument is ignored.
        return (im.d_2<Unit>) (im.d_2) new CallbackContinuation(this.$callback, this.$document, this.$resultCode, (im.d_2) completion);
    }

    @Override
    public final Object invoke(jp.f0_2 scope, im.d_2<? super Unit> completion) {
        // Creates the instance and runs its body immediately with Unit as the result.
        return ((CallbackContinuation) (Object) b(scope, completion)).j(Unit.a);
    }

    @Override
    public final Object j(@NotNull Object result) {
        jm.a_2 coroutineSuspended = jm.a_2.COROUTINE_SUSPENDED;
        em.p_2.a(result);
        this.$callback.invoke(this.$document, this.$resultCode);
        return Unit.a;
    }
}
