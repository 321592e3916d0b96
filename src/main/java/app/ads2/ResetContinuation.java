/*
 * Coroutine body that calls reset(true) on one AuctionManager when it runs. invoke builds a fresh
 * copy through create, bound to the given continuation, and runs it at once. create copies only
 * the manager reference, so every run resets the same manager.
 */
package app.ads2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;


public final class ResetContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuctionManager factory;

    public ResetContinuation(AuctionManager sourceFactory, Continuation d_) {
        super(2, d_);
        factory = sourceFactory;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failure result is rethrown before the reset. The suspended marker is never returned.
        ResultKt.throwOnFailure(obj);
        factory.reset(true);
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> d_) {
        return (Continuation<Unit>) (Continuation) new ResetContinuation(factory, d_);
    }
}
