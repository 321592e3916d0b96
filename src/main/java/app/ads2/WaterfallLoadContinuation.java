/*
 * Coroutine step that ends a waterfall load. It checks the manager's ad pool for an available ad
 * at the manager's placement. If one is there, it sends OM_SUCCESS with no error to the manager's
 * OmCallback; if not, it sends OM_FAILED with error -10006 ERROR_LOAD_WATERFALL_NONE. The pool is
 * only read, and a null callback means the outcome is not delivered. create rebuilds the step
 * around the same manager, and invoke runs it immediately.
 */
package app.ads2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import adcallback.OmCallback;
import errors.AdError;
import app.ads2.OmState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class WaterfallLoadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuctionManager auctionManager;

    @Override
    public final Object invoke(Object paramObject1, Object paramObject2) {
        return ((WaterfallLoadContinuation) (Object) create((CoroutineScope) paramObject1, (Continuation) paramObject2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object paramObject) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume throws here, so neither callback fires.
        ResultKt.throwOnFailure(paramObject);
        AuctionManager manager = this.auctionManager;
        // Success depends only on what the pool holds now, not on whether this load put it there;
        // an ad left from an earlier load also counts.
        if (manager.adPool.getAvailable(manager.placementId) != null) {
            OmCallback callback = manager.callback;
            if (callback != null) callback.onOmResult(OmState.OM_SUCCESS, null);
        } else {
            OmCallback callback = manager.callback;
            if (callback != null)
                callback.onOmResult(OmState.OM_FAILED, new AdError(-10006, "ERROR_LOAD_WATERFALL_NONE"));
        }
        return Unit.INSTANCE;
    }

    public WaterfallLoadContinuation(AuctionManager auctionManager, Continuation continuation) {
        super(2, continuation);
        this.auctionManager = auctionManager;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object paramObject, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new WaterfallLoadContinuation(this.auctionManager, continuation);
    }
}
