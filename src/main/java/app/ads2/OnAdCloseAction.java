/*
 * Coroutine body that tells an AdSession's AdCallback that the ad has closed, calling onAdClose
 * once per run.
 */
package app.ads2;

import adcallback.AdCallback;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

public final class OnAdCloseAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdSession owner;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke runs a new copy made by create that holds the same session.
        return ((OnAdCloseAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before the listener is called.
        ResultKt.throwOnFailure(obj);
        // Read at run time rather than at launch; if no callback is set by then, the close is
        // dropped without error.
        AdCallback adCloseListener = this.owner.adSettings;
        if (adCloseListener != null) {
            adCloseListener.onAdClose();
        }
        return Unit.INSTANCE;
    }

    public OnAdCloseAction(AdSession adSession, Continuation continuation) {
        super(2, continuation);
        this.owner = adSession;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new OnAdCloseAction(this.owner, (Continuation) continuation);
    }
}
