/*
 * Kotlin suspend lambda of two arguments that, when run, destroys the owner AuctionManager's
 * Destroyable if one is set and then completes with Unit. It has no suspension point, so the
 * COROUTINE_SUSPENDED marker is never returned.
 */
package app.ads2;

import app.lifecycle.Destroyable;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ReleaseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

   public final AuctionManager owner;


   public ReleaseCoroutine(AuctionManager owner, Continuation completion) {
      super(2, completion);
      this.owner = owner;
   }

   @Override
   @NotNull
   public final Continuation create(Object value, @NotNull Continuation completion) {
      // Each start builds a new instance bound to the same owner and the given continuation, so
      // every invocation runs on its own state object.
      return (Continuation)(new ReleaseCoroutine(this.owner, completion));
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((ReleaseCoroutine)this.create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(@NotNull Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resume result is rethrown here, before the destroy runs.
      ResultKt.throwOnFailure(result);

      Destroyable destroyable = owner.destroyable;
      if (destroyable != null) {
         destroyable.destroy();
      }
      return Unit.INSTANCE;
   }
}
