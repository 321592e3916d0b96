package app.editor;

import android.graphics.Bitmap;

import continuation.Continuation;
import coroutines.CoroutineScope;
import function.TriFunction;
import internal.SuspendLambda;
import intrinsics.CoroutineSingletons;
import result.ResultUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Reports this page index to the callback with a null bitmap and FALSE. No rendering happens in
 * this coroutine.
 */
public final class RenderPageCoroutine extends SuspendLambda implements Function2 {
    public final TriFunction<Integer, Bitmap, Boolean, Unit> callback;

    public final int pageIndex;

    public RenderPageCoroutine(TriFunction<? super Integer, ? super Bitmap, ? super Boolean, Unit> callback, int pageIndex, Continuation<? super RenderPageCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.callback = (TriFunction<Integer, Bitmap, Boolean, Unit>) callback;
        this.pageIndex = pageIndex;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        // The callback always receives null as the bitmap here, so it has to cope with a page that
        // has no bitmap.
        this.callback.invoke(new Integer(this.pageIndex), null, Boolean.FALSE);
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new RenderPageCoroutine(this.callback, this.pageIndex, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RenderPageCoroutine) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
