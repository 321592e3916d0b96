/*
 * Coroutine body that calls onAdReward on an ad session's listener when it runs; with no listener,
 * no call is made. create copies the captured session and type into a new task, and invoke runs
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

import adcallback.AdCallback;

public final class RewardTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final int $type;
    public final AdSession $this_reward;

    public RewardTask(AdSession adSession, int i, Continuation continuation) {
        super(2, continuation);
        this.$this_reward = adSession;
        this.$type = i;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RewardTask(this.$this_reward, this.$type, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((RewardTask) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(@NotNull Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume rethrows here, before any reward callback.
        ResultKt.throwOnFailure($result);
        AdSession adSession = this.$this_reward;
        // The listener is read when the task runs, so a session whose listener was cleared by
        // destroy in the meantime gets no reward callback.
        AdCallback adListener = adSession.adSettings;
        if (adListener != null) {
            adListener.onAdReward();
        }
        return Unit.INSTANCE;
    }
}
