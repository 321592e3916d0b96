/*
 * Coroutine body that passes an activity result's data intent to the home activity's intent
 * handler with the flag true. invoke creates a new instance through create and runs invokeSuspend
 * at once; the body does no suspending work and returns Unit.
 */
package app.event;

import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ShowScanIntentCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AllLovePDFReaderHomeActivity activity;
    /**
     * Holds an ActivityResult; only its data intent is read.
     */
    public final androidx.activity.result.ActivityResult launcher;

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ShowScanIntentCoroutine) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        ResultKt.throwOnFailure(result);
        // getData() can be null when the result carried no intent, and that null is passed on
        // unchanged.
        this.activity.handleIntent(this.launcher.getData(), true);
        return Unit.INSTANCE;
    }

    public ShowScanIntentCoroutine(AllLovePDFReaderHomeActivity activity, androidx.activity.result.ActivityResult launcher, Continuation<? super ShowScanIntentCoroutine> completion) {
        // Arity 2 matches the two-argument invoke of scope and continuation.
        super(2, (Continuation) completion);
        this.activity = activity;
        this.launcher = launcher;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        // The activity and result are copied into the new instance, so every run handles the same
        // intent.
        return (Continuation<Unit>) (Continuation) new ShowScanIntentCoroutine(this.activity, this.launcher, (Continuation) completion);

    }
}
