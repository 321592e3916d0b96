/*
 * Coroutine body that calls destroy on a WaterfallUnitLoader. AdListenerAdapter launches it on the
 * main dispatcher once an ad is shown, so destroy runs after the shown callback has returned.
 */
package app.ads2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

public final class DestroyAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WaterfallUnitLoader loader;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh copy through create and runs it to completion in one step, since
        // the body never suspends.
        return ((DestroyAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any destroy happens.
        ResultKt.throwOnFailure(obj);
        this.loader.destroy();
        return Unit.INSTANCE;
    }

    public DestroyAction(WaterfallUnitLoader waterfallUnitLoader, Continuation continuation) {
        super(2, continuation);
        this.loader = waterfallUnitLoader;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DestroyAction(this.loader, (Continuation) continuation);
    }
}
