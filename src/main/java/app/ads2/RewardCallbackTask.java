/*
 * Coroutine body that calls onAdOpened on an ad session's listener when it runs, and does nothing
 * if no listener is set. create copies the captured session into a new task, and invoke runs that
 * copy at once with Unit.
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

import adcallback.AdCallback;

/**
 * Coroutine body that tells the session's listener the ad was shown.
 */
public final class RewardCallbackTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AdSession $this_onCallback;

    public RewardCallbackTask(AdSession adSession, Continuation continuation) {
        super(2, continuation);
        this.$this_onCallback = adSession;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RewardCallbackTask(this.$this_onCallback, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((RewardCallbackTask) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(@NotNull Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Resuming with a failure rethrows before the listener is touched.
        ResultKt.throwOnFailure($result);
        AdSession adSession = this.$this_onCallback;
        // adSettings is read at run time, and BannerLoader and NativeBannerLoader clear it in
        // destroy, so a session destroyed before this runs gets no callback.
        AdCallback adListener = adSession.adSettings;
        if (adListener != null) {
            adListener.onAdOpened();
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
