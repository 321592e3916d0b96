package app.common2;

import app.subscription.SubscriptionPlan;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Coroutine body that passes $updates, which may be null, to $callback once when it runs.
 */
public final class ListUpdateContinuation extends km.g_2 implements Function2<jp.f0_2, im.d_2<? super Unit>, Object> {
    public final Function1<List<SubscriptionPlan>, Unit> $callback;
    public final List<SubscriptionPlan> $updates;

    public ListUpdateContinuation(Function1<? super List<SubscriptionPlan>, Unit> function, List<SubscriptionPlan> list, im.d_2<? super ListUpdateContinuation> completion) {
        super(2, (im.d_2) completion);
        this.$callback = (Function1<List<SubscriptionPlan>, Unit>) (Function1) function;
        this.$updates = list;
    }

    @Override
    @NotNull
    public final im.d_2<Unit> b(Object value, @NotNull im.d_2<?> completion) {
        // Builds a fresh instance with the same callback and list for each start; the value
        // argument is ignored.
        return (im.d_2<Unit>) (im.d_2) new ListUpdateContinuation(this.$callback, this.$updates, (im.d_2) completion);
    }

    @Override
    public final Object invoke(jp.f0_2 scope, im.d_2<? super Unit> completion) {
        // Creates the instance and runs its body at once, with Unit as the result.
        return ((ListUpdateContinuation) (Object) b(scope, completion)).j(Unit.a);
    }

    @Override
    public final Object j(@NotNull Object result) {
        jm.a_2 coroutineSuspended = jm.a_2.COROUTINE_SUSPENDED;
        em.p_2.a(result);
        this.$callback.invoke(this.$updates);
        return Unit.a;
    }
}
