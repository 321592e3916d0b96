/*
 * Coroutine body that passes the owning AdSession's report to onAdErrorInfo on the AdCallback in
 * its adSettings field. create binds a fresh copy to the same owner, and invoke builds one and
 * runs it at once with Unit.
 */
package app.ads2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import adcallback.AdCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Tells the owner's listener that the ad was clicked, with its report. If no listener is set,
 * nothing happens.
 */
public final class LoadCompleteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AdSession owner;

   public LoadCompleteCoroutine(AdSession owner, Continuation completion) {
      super(2, completion);
      this.owner = owner;
   }

   @Override
   @NotNull
   public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new LoadCompleteCoroutine(this.owner, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((LoadCompleteCoroutine) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(@NotNull Object result) {
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // A failed result is rethrown here, before the callback is reached.
      ResultKt.throwOnFailure(result);
      // adSettings is read when the coroutine runs, not when it is created, so a listener set or
      // cleared in between is the one that counts.
      AdCallback listener = this.owner.adSettings;
      if (listener != null) {
         listener.onAdErrorInfo(this.owner.report);
      }

      return Unit.INSTANCE;
   }
}
