/*
 * Coroutine body that sends OmState.OM_FAILED to an AuctionManager's OmCallback. It carries an
 * AdInfo, an error code and a message, which create copies into each new instance along with the
 * owner.
 */
package app.ads2;

import adcallback.OmCallback;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import adinfo.AdInfo;
import app.ads2.OmState;

import org.jetbrains.annotations.NotNull;

public final class OmFailedAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int errorCode;
    public final String errorMessage;
    public final AuctionManager owner;
    public final AdInfo status;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs a new copy made by create, so each launch starts from the captured fields.
        return ((OmFailedAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before the callback is touched.
        ResultKt.throwOnFailure(obj);
        // The callback is read when the coroutine runs, so if it is unset at that moment the state
        // is not delivered.
        OmCallback adEventSink = this.owner.callback;
        if (adEventSink != null) {
            adEventSink.onOmStatus(OmState.OM_FAILED);
        }
        return Unit.INSTANCE;
    }

    public OmFailedAction(AuctionManager auctionManager, AdInfo adInfo, int i, String str, Continuation continuation) {
        super(2, continuation);
        this.owner = auctionManager;
        this.status = adInfo;
        this.errorCode = i;
        this.errorMessage = str;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new OmFailedAction(this.owner, this.status, this.errorCode, this.errorMessage, (Continuation) continuation);
    }
}
