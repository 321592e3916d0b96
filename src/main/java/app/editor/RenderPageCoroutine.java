/*
 * Coroutine body that reports a page back to a caller-supplied callback without a bitmap. It
 * invokes the callback with the stored page index, a null Bitmap and false, then finishes without
 * suspending.
 */
package app.editor;

import android.graphics.Bitmap;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class RenderPageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Takes a page index, a bitmap and a flag. In this class it is always called with a null
     * bitmap and false.
     */
    public final Function3<Integer, Bitmap, Boolean, Unit> callback;

    public final int pageIndex;

    public RenderPageCoroutine(Function3<? super Integer, ? super Bitmap, ? super Boolean, Unit> callback, int pageIndex, Continuation<? super RenderPageCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.callback = (Function3<Integer, Bitmap, Boolean, Unit>) callback;
        this.pageIndex = pageIndex;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        // The index is boxed to fit the callback's Integer parameter.
        this.callback.invoke(new Integer(this.pageIndex), null, Boolean.FALSE);
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        // Each start creates a new instance that carries the same callback and page index.
        return (Continuation<Unit>) (Continuation) new RenderPageCoroutine(this.callback, this.pageIndex, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RenderPageCoroutine) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
