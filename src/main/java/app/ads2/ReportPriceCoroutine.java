/*
 * Coroutine body that reports a paid event. It calls onPaid on the owning AdSession's adSettings
 * callback with the session report and the price fixed at construction. create copies both owner
 * and price into a fresh instance, and invoke builds one and runs it at once.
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

public final class ReportPriceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AdSession owner;
   public final double price;

   public ReportPriceCoroutine(AdSession owner, double price, Continuation completion) {
      super(2, completion);
      this.owner = owner;
      this.price = price;
   }

   @Override
   @NotNull
   public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new ReportPriceCoroutine(this.owner, this.price, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ReportPriceCoroutine) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(@NotNull Object result) {
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // A failed result throws here, and no payment is reported.
      ResultKt.throwOnFailure(result);
      // The listener is looked up at run time, so if it has been cleared before the coroutine
      // runs, the price is dropped.
      AdCallback listener = this.owner.adSettings;
      if (listener != null) {
         listener.onPaid(this.owner.report, this.price);
      }

      return Unit.INSTANCE;
   }
}
