package app.ads2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Destroys the waterfall when it runs. It is scheduled once a rewarded ad has been shown.
 */
public final class AdListenerProxy$DestroyCoroutine extends km.g_2 implements Function2 {
   public final RewardedAdWaterfall waterfall;

   public AdListenerProxy$DestroyCoroutine(RewardedAdWaterfall waterfall, im.d_2 completion) {
      super(2, completion);
      this.waterfall = waterfall;
   }

   @Override
   @NotNull
   public final im.d_2<Unit> b(Object value, @NotNull im.d_2<?> completion) {
      // A new instance per completion shares the same waterfall, so each run calls destroy on it.
      return (im.d_2<Unit>) (im.d_2) new AdListenerProxy$DestroyCoroutine(this.waterfall, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((AdListenerProxy$DestroyCoroutine) (Object) this.b((jp.f0_2) scope, (im.d_2) completion)).j(Unit.a);
   }

   @Override
   public final Object j(@NotNull Object obj) {
      jm.a_2 suspended = jm.a_2.COROUTINE_SUSPENDED;
      em.p_2.a(obj);
      this.waterfall.destroy();
      return Unit.a;
   }
}
