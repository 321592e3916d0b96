package app.ads2;

import ad.AdLoadListener;
import errors.AdError;
import model.MediationState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Reports OM_FAILED with error -10006 to the owner's load listener. If no listener is set, nothing
 * is reported.
 */
public final class WaterfallNoneCoroutine extends km.g_2 implements Function2 {
   public WaterfallNoneCoroutine(AdSourceFactoryBase owner, im.d_2 completion) {
      super(2, completion);
      this.owner = owner;
   }

   @Override
   @NotNull
   public final im.d_2<Unit> b(Object value, @NotNull im.d_2<?> completion) {
      return (im.d_2<Unit>) (im.d_2) new WaterfallNoneCoroutine(this.owner, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((WaterfallNoneCoroutine) (Object) this.b((jp.f0_2) scope, (im.d_2) completion)).j(Unit.a);
   }

   @Override
   public final Object j(@NotNull Object result) {
      jm.a_2 suspended = jm.a_2.COROUTINE_SUSPENDED;
      em.p_2.a(result);
      // The listener is read when the body runs, so clearing it before then suppresses the report.
      AdLoadListener listener = this.owner.loadListener;
      if (listener != null) {
         MediationState state = MediationState.OM_FAILED;
         listener.onResult(state, new AdError(-10006, "ERROR_LOAD_WATERFALL_NONE"));
      }

      return Unit.a;
   }

   public final AdSourceFactoryBase owner;
}
