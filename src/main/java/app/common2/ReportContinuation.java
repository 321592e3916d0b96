/*
 * Coroutine body that ApiResponseCallback launches on the main dispatcher. It passes a
 * LoginResponse, null when parsing failed or on fallback, and a result code to the caller's
 * callback. create copies the three fields into a fresh instance bound to the completion, and
 * invoke runs it at once.
 */
package app.common2;

import app.login.LoginResponse;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ReportContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public ReportContinuation(Function2<? super LoginResponse, ? super Integer, Unit> callback, LoginResponse target, int resultCode, Continuation<? super ReportContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.callback = (Function2<LoginResponse, Integer, Unit>) callback;
        this.target = target;
        this.resultCode = resultCode;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        // A failed resumption rethrows here, so the callback is not called.
        ResultKt.throwOnFailure(result);
        // The int code is boxed because Function2 takes object arguments.
        Integer code = new Integer(this.resultCode);
        this.callback.invoke(this.target, code);
        return Unit.INSTANCE;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        ReportContinuation consumer = new ReportContinuation(this.callback, this.target, this.resultCode, (Continuation) completion);
        return (Continuation<Unit>) (Continuation) consumer;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ReportContinuation) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Function2<LoginResponse, Integer, Unit> callback;
    public final LoginResponse target;
    public final int resultCode;
}
