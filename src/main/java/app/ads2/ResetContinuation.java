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
 * Function that calls factory.reset(true) when it runs.
 */
public final class ResetContinuation extends g_2 implements Function2 {
    public final AdSourceFactoryBase factory;

    public ResetContinuation(AdSourceFactoryBase sourceFactory, d_2 d_) {
        super(2, d_);
        factory = sourceFactory;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetContinuation) b((f0_2) obj, (d_2) obj2)).j(Unit.a);
    }

    @Override
    public final Object j(@NotNull Object obj) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        p_2.a(obj);
        factory.reset(true);
        return Unit.a;
    }

    @Override
    @NotNull
    public final d_2<Unit> b(Object obj, @NotNull d_2<?> d_) {
        // Only the factory is copied; the first argument is ignored.
        return (d_2<Unit>) (d_2) new ResetContinuation(factory, d_);
    }
}
