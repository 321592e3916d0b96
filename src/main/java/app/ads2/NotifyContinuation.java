package app.ads2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import ad.PriceCallback;
import em.p_2;
import jm.a_2;
import jp.f0_2;
import km.g_2;
import im.d_2;

/**
 * When run, passes the impression price and the session's info to the session's priceCallback.
 */
public final class NotifyContinuation extends g_2 implements Function2 {
    public final AdSession session;
    public final ImpressionInfo impression;

    public NotifyContinuation(AdSession adSession, ImpressionInfo impressionInfo, d_2 d_) {
        super(2, d_);
        this.session = adSession;
        this.impression = impressionInfo;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        return ((NotifyContinuation) b((f0_2) obj1, (d_2) obj2)).j(Unit.a);
    }

    @Override
    public final Object j(@NotNull Object obj1) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        p_2.a(obj1);

        AdSession target = this.session;
        // Read at run time, not at construction. If it is null then, nothing happens.
        PriceCallback callback = target.priceCallback;

        if (callback != null) {
            double price = this.impression.price;
            callback.onPriceChanged(target.info, price);
            return Unit.a;
        }
        return Unit.a;
    }

    @Override
    @NotNull
    public final d_2<Unit> b(Object obj1, @NotNull d_2<?> d_) {
        // Copies the session and impression into a fresh instance; the first argument is ignored.
        return (d_2<Unit>) (d_2) new NotifyContinuation(this.session, this.impression, d_);
    }
}
