/*
 * Coroutine body that calls destroy on one RewardedAdWaterfall. AdListenerProxy launches it on the
 * main dispatcher after the waterfall's onClose in mode 0. create binds a fresh copy to the same
 * waterfall, and invoke builds one and runs it at once with Unit.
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

public final class WaterfallDestroyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final RewardedAdWaterfall waterfall;

   public WaterfallDestroyCoroutine(RewardedAdWaterfall waterfall, Continuation completion) {
      super(2, completion);
      this.waterfall = waterfall;
   }

   @Override
   @NotNull
   public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new WaterfallDestroyCoroutine(this.waterfall, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((WaterfallDestroyCoroutine) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(@NotNull Object obj) {
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // If the result carries a failure, it is rethrown and destroy is not called.
      ResultKt.throwOnFailure(obj);
      this.waterfall.destroy();
      return Unit.INSTANCE;
   }
}
