/*
 * Coroutine body that delivers a list of SubscriptionPlan entries, possibly null, to a
 * one-argument callback. create copies the captured callback and list into a new instance bound to
 * the given completion, and invoke runs that copy's invokeSuspend immediately. With no suspension
 * point, invokeSuspend rethrows a failed resume result, calls the callback once and returns Unit.
 * The thread is set by the dispatcher it is launched on, which DocListCallback makes the main
 * dispatcher.
 */
package app.common2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.billing.SubscriptionPlan;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ListUpdateContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Function1<List<SubscriptionPlan>, Unit> $callback;
    public final List<SubscriptionPlan> $updates;

    public ListUpdateContinuation(Function1<? super List<SubscriptionPlan>, Unit> function, List<SubscriptionPlan> list, Continuation<? super ListUpdateContinuation> completion) {
        super(2, (Continuation) completion);
        this.$callback = (Function1<List<SubscriptionPlan>, Unit>) (Function1) function;
        this.$updates = list;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        // The copy holds the same list reference; nothing is cloned.
        return (Continuation<Unit>) (Continuation) new ListUpdateContinuation(this.$callback, this.$updates, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((ListUpdateContinuation) (Object)create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        this.$callback.invoke(this.$updates);
        return Unit.INSTANCE;
    }
}
