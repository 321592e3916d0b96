package app.ads2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import em.p_2;
import jm.a_2;
import jp.f0_2;
import km.g_2;
import im.d_2;

/**
 * Two-argument function whose body calls destroy() on the captured wrapper when it runs.
 */
public final class DestroyContinuation extends g_2 implements Function2 {
    public final NativeAdWrapper wrapper;

    public DestroyContinuation(NativeAdWrapper nativeAdWrapper, d_2 d_) {
        super(2, d_);
        wrapper = nativeAdWrapper;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh copy through b and runs that copy with Unit.
        return ((DestroyContinuation) b((f0_2) obj, (d_2) obj2)).j(Unit.a);
    }

    @Override
    public final Object j(@NotNull Object obj) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        p_2.a(obj);
        wrapper.destroy();
        return Unit.a;
    }

    @Override
    @NotNull
    public final d_2<Unit> b(Object obj, @NotNull d_2<?> d_) {
        // Only the wrapper is copied; the first argument is ignored.
        return (d_2<Unit>) (d_2) new DestroyContinuation(wrapper, d_);
    }
}
