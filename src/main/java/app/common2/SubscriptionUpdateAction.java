/*
 * Coroutine body that gives a stored SubscriptionInfo, which may be null, to a callback;
 * SubscriptionResponseHandler launches it on Dispatchers.getMain(). invoke asks create for a fresh
 * instance with the same callback and value, tied to the supplied continuation, and then runs
 * invokeSuspend immediately. With no suspension point, the callback is called once and the
 * coroutine completes.
 */
package app.common2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.login.SubscriptionInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class SubscriptionUpdateAction
  extends SuspendLambda
  implements Function2<Object, Object, Object> {
  public final Function1<SubscriptionInfo, Unit> callback;
  public final SubscriptionInfo value;
  
  public SubscriptionUpdateAction(Function1<? super SubscriptionInfo, Unit> paramFunction1, SubscriptionInfo paramSubscriptionInfo, Continuation<? super SubscriptionUpdateAction> paramContinuation)
  {
    // Arity 2: a scope and a continuation, as invoke receives them.
    super(2, (Continuation) paramContinuation);
    this.callback = (Function1<SubscriptionInfo, Unit>) paramFunction1;
    this.value = paramSubscriptionInfo;
  }
  
  @Override
  @NotNull
  public final Continuation<Unit> create(Object paramObject, @NotNull Continuation<?> paramContinuation)
  {
    return (Continuation<Unit>) (Continuation) new SubscriptionUpdateAction(callback, value, (Continuation) paramContinuation);
  }
  
  @Override
  public final Object invoke(Object paramCoroutineScope, Object paramContinuation)
  {
    return ((SubscriptionUpdateAction) (Object) create((CoroutineScope) paramCoroutineScope, (Continuation) paramContinuation)).invokeSuspend(Unit.INSTANCE);
  }
  
  @Override
  public final Object invokeSuspend(@NotNull Object paramObject)
  {
    // A Result failure handed in is rethrown, and the callback does not run.
    ResultKt.throwOnFailure(paramObject);
    callback.invoke(value);
    return Unit.INSTANCE;
  }
}
