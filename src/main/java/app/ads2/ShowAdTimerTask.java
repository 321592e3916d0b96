/*
 * Coroutine body that shows a WaterfallUnitLoader's ad through an AdController while a show
 * timeout runs. It replaces any pending retry timer with a new one that fires ShowTimeoutTask
 * after the loader's showTimeout, then calls show. If show returns false, it reports -20012
 * ERROR_AD_SHOW_CALL to the loader. create copies the loader, controller and activity into a new
 * task, and invoke runs it at once.
 */
package app.ads2;

import android.app.Activity;

import java.util.Timer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

public final class ShowAdTimerTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Activity $context;
    public final AdController $it;
    public final WaterfallUnitLoader this$0;

    public ShowAdTimerTask(WaterfallUnitLoader waterfallUnitLoader, AdController adController, Activity activity, Continuation continuation) {
        super(2, continuation);
        this.this$0 = waterfallUnitLoader;
        this.$it = adController;
        this.$context = activity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ShowAdTimerTask(this.this$0, this.$it, this.$context, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ShowAdTimerTask) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(@NotNull Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure($result);
        WaterfallUnitLoader waterfallUnitLoader = this.this$0;
        // Cancelling first leaves at most one pending timer from this path, since retryTimer is
        // overwritten next.
        waterfallUnitLoader.cancelRetryTimer();
        // A new Timer is made each time, because a cancelled java.util.Timer cannot be scheduled
        // again.
        Timer timer = new Timer();
        waterfallUnitLoader.retryTimer = timer;
        // The timer is armed before show, so a show that never calls back still times out after
        // showTimeout.
        timer.schedule(new ShowTimeoutTask(waterfallUnitLoader), waterfallUnitLoader.showTimeout);
        // A false result is reported to the loader as -20012, and the task then ends.
        if (!this.$it.show(this.$context)) {
            waterfallUnitLoader.onError(-20012, "ERROR_AD_SHOW_CALL");
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
