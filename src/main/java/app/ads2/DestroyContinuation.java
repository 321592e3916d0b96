/*
 * Coroutine body, launched by AdDelegate.onAdShown on the main dispatcher, that calls destroy() on
 * one NativeAdWrapper when it runs. invoke builds a fresh copy through create, bound to the given
 * continuation, and runs it at once. create copies only the wrapper reference.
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


public final class DestroyContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NativeAdWrapper wrapper;

    public DestroyContinuation(NativeAdWrapper nativeAdWrapper, Continuation d_) {
        super(2, d_);
        wrapper = nativeAdWrapper;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DestroyContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failure result passed in is rethrown before the wrapper is touched. The suspended
        // marker is never returned because the body does not suspend.
        ResultKt.throwOnFailure(obj);
        wrapper.destroy();
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> d_) {
        return (Continuation<Unit>) (Continuation) new DestroyContinuation(wrapper, d_);
    }
}
