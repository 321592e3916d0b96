package app.reader;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/** Coroutine body that tells one registered screen the new VIP state (ApiClient launches it on main). */
public final class ReaderConfigCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object listener;
    public final boolean isVip;

    public ReaderConfigCoroutine(Object listener, boolean isVip, Continuation<? super ReaderConfigCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.listener = listener;
        this.isVip = isVip;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        ResultKt.throwOnFailure(result);
        if (listener instanceof ReaderListener) {
            ((ReaderListener) listener).reload(isVip);
        }
        return Unit.INSTANCE;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ReaderConfigCoroutine(listener, isVip, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ReaderConfigCoroutine) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
