/*
 * Coroutine body that logs the notification permission state once, guarded by a stored flag. The
 * first run records "True" or "False" and sets the flag, so later runs do nothing. invoke builds a
 * new instance through create and runs invokeSuspend at once; the body never suspends and returns
 * Unit.
 */
package app.event;

import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity;

import app.common2.Analytics;
import app.common2.KeyValueStore;
import app.common2.PermissionChecks;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ReportNotificationStatusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AllLovePDFReaderHomeActivity activity;


    @Override
    public final Object invoke(Object scope, Object completion) {
        // The scope argument is handed to create and otherwise unused.
        return ((ReportNotificationStatusCoroutine) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        // Rethrows if the coroutine was resumed with a failure before the body runs.
        ResultKt.throwOnFailure(result);
        // Report the notification permission state only once
        if (!KeyValueStore.getBoolean("NOTIFICATION_LESS_THAN13_STATUS", false)) {
            boolean granted = PermissionChecks.hasNotificationPermission(this.activity);
            String status = granted ? "True" : "False";
            Analytics.sendEvent("notification_less_13_status", status);
            KeyValueStore.putBoolean("NOTIFICATION_LESS_THAN13_STATUS", true);
        }

        return Unit.INSTANCE;
    }

    public ReportNotificationStatusCoroutine(AllLovePDFReaderHomeActivity activity, Continuation<? super ReportNotificationStatusCoroutine> completion) {
        // Arity 2 matches the two-argument invoke of scope and continuation.
        super(2, (Continuation) completion);
        this.activity = activity;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        // Each run gets its own instance with a fresh continuation, sharing only the activity
        // reference.
        return (Continuation<Unit>) (Continuation) new ReportNotificationStatusCoroutine(this.activity, (Continuation) completion);

    }
}
