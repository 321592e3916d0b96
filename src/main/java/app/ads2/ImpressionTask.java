/*
 * Coroutine body that, when it runs, reports OM_SUCCESS to the AuctionManager's callback if one is
 * set. create builds a fresh copy carrying the same captured manager and ad info, and invoke runs
 * that copy at once with Unit.
 */
package app.ads2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

import adcallback.OmCallback;
import adinfo.AdInfo;

public final class ImpressionTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AdInfo $it;
    public final AuctionManager $this_onCallback;

    public ImpressionTask(AuctionManager adSourceFactoryBase, AdInfo callback, Continuation continuation) {
        super(2, continuation);
        this.$this_onCallback = adSourceFactoryBase;
        this.$it = callback;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ImpressionTask(this.$this_onCallback, this.$it, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ImpressionTask) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(@NotNull Object $result) {
        // The body never suspends, so it always finishes within this single call.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failure, before any callback is made.
        ResultKt.throwOnFailure($result);
        AuctionManager adSourceFactoryBase = this.$this_onCallback;
        // The callback is read when the task runs, not when it is created, so whatever is set at
        // run time is what gets the status.
        OmCallback impressionListener = adSourceFactoryBase.callback;
        if (impressionListener != null) {
            impressionListener.onOmStatus(OmState.OM_SUCCESS);
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
