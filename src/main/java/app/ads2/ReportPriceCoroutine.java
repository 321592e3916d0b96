package app.ads2;

import ad.AdSessionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Passes the price captured at launch, with the owner's adInfo at run time, to onPriceReported. If
 * no listener is set, nothing happens.
 */
public final class ReportPriceCoroutine extends km.g_2 implements Function2 {
   public final AdSession owner;
   public final double price;

   public ReportPriceCoroutine(AdSession owner, double price, im.d_2 completion) {
      super(2, completion);
      this.owner = owner;
      this.price = price;
   }

   @Override
   @NotNull
   public final im.d_2<Unit> b(Object value, @NotNull im.d_2<?> completion) {
      // The price is copied into each new instance, so every run reports the same value.
      return (im.d_2<Unit>) (im.d_2) new ReportPriceCoroutine(this.owner, this.price, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ReportPriceCoroutine) (Object) this.b((jp.f0_2) scope, (im.d_2) completion)).j(Unit.a);
   }

   @Override
   public final Object j(@NotNull Object result) {
      jm.a_2 suspended = jm.a_2.COROUTINE_SUSPENDED;
      em.p_2.a(result);
      AdSessionListener listener = this.owner.listener;
      if (listener != null) {
         listener.onPriceReported(this.owner.adInfo, this.price);
      }

      return Unit.a;
   }
}
