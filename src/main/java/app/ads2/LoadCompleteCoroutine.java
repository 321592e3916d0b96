package app.ads2;

import ad.AdSessionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Tells the owner's listener that loading finished. If no listener is set, nothing happens.
 */
public final class LoadCompleteCoroutine extends km.g_2 implements Function2 {
   public final AdSession owner;

   public LoadCompleteCoroutine(AdSession owner, im.d_2 completion) {
      super(2, completion);
      this.owner = owner;
   }

   @Override
   @NotNull
   public final im.d_2<Unit> b(Object value, @NotNull im.d_2<?> completion) {
      // Each completion gets a new instance that shares the same owner.
      return (im.d_2<Unit>) (im.d_2) new LoadCompleteCoroutine(this.owner, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((LoadCompleteCoroutine) (Object) this.b((jp.f0_2) scope, (im.d_2) completion)).j(Unit.a);
   }

   @Override
   public final Object j(@NotNull Object result) {
      jm.a_2 suspended = jm.a_2.COROUTINE_SUSPENDED;
      em.p_2.a(result);
      // The listener and adInfo are read when the body runs, not when it was launched.
      AdSessionListener listener = this.owner.listener;
      if (listener != null) {
         listener.onLoadComplete(this.owner.adInfo);
      }

      return Unit.a;
   }
}
