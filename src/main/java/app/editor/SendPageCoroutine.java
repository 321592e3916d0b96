/*
 * Publishes a page's conversion status to the long-image view model. It sets convertStatusLive to
 * a ConvertStatus holding null and the stored page index, then finishes.
 */
package app.editor;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class SendPageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LongImageViewModel renderer;

    public final int pageIndex;

    public SendPageCoroutine(LongImageViewModel renderer, int pageIndex, Continuation<? super SendPageCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.renderer = renderer;
        this.pageIndex = pageIndex;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        // setValue notifies observers synchronously and must run on the main thread, so this body
        // needs a main-thread dispatcher.
        this.renderer.getConvertStatusLive().setValue(new LongImageViewModel.ConvertStatus(null, this.pageIndex));
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SendPageCoroutine(this.renderer, this.pageIndex, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SendPageCoroutine) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
