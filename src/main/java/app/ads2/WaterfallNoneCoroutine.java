/*
 * Coroutine body that reports a failed load to the owning AuctionManager's OmCallback, with state
 * OM_FAILED and an AdError built from code -10006 and the text ERROR_LOAD_WATERFALL_NONE. create
 * binds a fresh copy to the same owner, and invoke runs one at once with Unit.
 */
package app.ads2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import adcallback.OmCallback;
import errors.AdError;
import app.ads2.OmState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class WaterfallNoneCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public WaterfallNoneCoroutine(AuctionManager owner, Continuation completion) {
      super(2, completion);
      this.owner = owner;
   }

   @Override
   @NotNull
   public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new WaterfallNoneCoroutine(this.owner, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((WaterfallNoneCoroutine) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(@NotNull Object result) {
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      ResultKt.throwOnFailure(result);
      // callback is read when the coroutine runs; if it is null at that point, the failure is not
      // reported anywhere.
      OmCallback listener = this.owner.callback;
      if (listener != null) {
         OmState state = OmState.OM_FAILED;
         listener.onOmResult(state, new AdError(-10006, "ERROR_LOAD_WATERFALL_NONE"));
      }

      return Unit.INSTANCE;
   }

   /**
    * Assigned once in the constructor, although it is declared after the methods.
    */
   public final AuctionManager owner;
}
