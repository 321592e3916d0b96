/*
 * Coroutine body that reports one paid impression of an AdSession to the AdCallback held in its
 * adSettings. invoke builds a fresh copy through create, bound to the given continuation, and runs
 * it at once. create copies only the session and the PriceInfo references, so each run reports the
 * same pair.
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

import adcallback.AdCallback;

/**
 * When run, passes the impression price and the session's info to the session's listener.
 */
public final class NotifyContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdSession session;
    public final PriceInfo impression;

    public NotifyContinuation(AdSession adSession, PriceInfo impressionInfo, Continuation d_) {
        super(2, d_);
        this.session = adSession;
        this.impression = impressionInfo;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        return ((NotifyContinuation) (Object) create((CoroutineScope) obj1, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj1) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failure result is rethrown before any callback runs. The suspended marker is never
        // returned.
        ResultKt.throwOnFailure(obj1);

        AdSession target = this.session;
        AdCallback callback = target.adSettings;

        // With no callback set, the impression is dropped without notice; both paths return Unit.
        if (callback != null) {
            // impression must not be null, since its price is read without a check.
            double price = this.impression.price;
            callback.onPaid(target.report, price);
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj1, @NotNull Continuation<?> d_) {
        return (Continuation<Unit>) (Continuation) new NotifyContinuation(this.session, this.impression, d_);
    }
}
