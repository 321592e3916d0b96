/*
 * Coroutine body that shows a native ad on an activity through an AdAdapter2. It replaces the
 * session's retry timer with a new one that runs ShowTimeoutTask after showTimeout milliseconds.
 * It then calls showActivity, and if that returns false it reports -20012 ERROR_AD_SHOW_CALL to
 * the session. create copies the session, adapter and activity into a new instance, and invoke
 * runs that copy at once.
 */
package app.ads2;

import android.app.Activity;

import java.util.Timer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import org.jetbrains.annotations.NotNull;

public final class ShowAdCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NativeAdWrapper session;
    public final AdAdapter2 adapter;
    public final Activity activity;

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Runs the fresh copy made by create, not this instance, resuming it with Unit.
        return ((ShowAdCoroutine2) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume throws here, before any timer is replaced or show attempted.
        ResultKt.throwOnFailure(result);
        AdSession session = this.session;
        session.cancelRetryTimer();
        session.retryTimer = new Timer();
        // Scheduled before showActivity, so it also covers a show that never calls back. It fires
        // after showTimeout milliseconds.
        session.retryTimer.schedule(new ShowTimeoutTask(session), session.showTimeout);
        if (!this.adapter.showActivity(this.activity))
            session.onError(-20012, "ERROR_AD_SHOW_CALL");
        return Unit.INSTANCE;
    }

    public ShowAdCoroutine2(NativeAdWrapper session, AdAdapter2 adapter,
                     Activity activity, Continuation continuation) {
        super(2, continuation);
        this.session = session;
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> continuation) {
        AdAdapter2 adapter = this.adapter;
        Activity activity = this.activity;
        return (Continuation<Unit>) (Continuation) new ShowAdCoroutine2(this.session, adapter, activity, continuation);
    }
}
