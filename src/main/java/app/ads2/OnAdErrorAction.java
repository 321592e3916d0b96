/*
 * Coroutine body that delivers an error to an AdSession's AdCallback. It wraps the captured code
 * and message in an errors.AdError and passes it to onLoadFailed. create copies the session, code
 * and message into each new instance.
 */
package app.ads2;

import adcallback.AdCallback;
import errors.AdError;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

public final class OnAdErrorAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int errorCode;
    public final String errorMessage;
    public final AdSession owner;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OnAdErrorAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before the error is built.
        ResultKt.throwOnFailure(obj);
        // The session's callback is looked up when the coroutine runs; a null callback drops the
        // error silently.
        AdCallback adCloseListener = this.owner.adSettings;
        if (adCloseListener != null) {
            // Every error sent through this action reaches the listener as a load failure.
            adCloseListener.onLoadFailed(new AdError(this.errorCode, this.errorMessage));
        }
        return Unit.INSTANCE;
    }

    public OnAdErrorAction(AdSession adSession, int i, String str, Continuation continuation) {
        super(2, continuation);
        this.owner = adSession;
        this.errorCode = i;
        this.errorMessage = str;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        int i = this.errorCode;
        String str = this.errorMessage;
        return (Continuation<Unit>) (Continuation) new OnAdErrorAction(this.owner, i, str, (Continuation) continuation);
    }
}
