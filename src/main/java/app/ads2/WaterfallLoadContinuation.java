package app.ads2;

import em.ResultKt;
import im.Continuation;
import jm.CoroutineSingletons;
import km.SuspendLambda;
import ad.OmCallback;
import dk.AdFailure;
import zc.OmState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Coroutine body run after a waterfall load. It reports success or failure to the manager's
 * callback.
 */
public final class WaterfallLoadContinuation extends SuspendLambda implements Function2 {
    public final AuctionManager auctionManager;

    @Override
    public final Object invoke(Object paramObject1, Object paramObject2) {
        return ((WaterfallLoadContinuation) create((jp.CoroutineScope) paramObject1, (Continuation) paramObject2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object paramObject) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine resumed with a failure, before any callback fires.
        ResultKt.throwOnFailure(paramObject);
        AuctionManager manager = this.auctionManager;
        // The outcome depends only on whether the pool holds an available ad for the placement. An
        // ad left over from an earlier load also counts as success.
        if (manager.adPool.getAvailable(manager.placementId) != null) {
            OmCallback callback = manager.callback;
            if (callback != null) callback.onResult(OmState.OM_SUCCESS, null);
        } else {
            OmCallback callback = manager.callback;
            // With no callback the result is dropped.
            if (callback != null)
                callback.onResult(OmState.OM_FAILED, new AdFailure(-10006, "ERROR_LOAD_WATERFALL_NONE"));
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
