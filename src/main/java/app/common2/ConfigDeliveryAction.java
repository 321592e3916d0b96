/*
 * Coroutine body that hands one ConfigPayload, possibly null, to a stored callback.
 * ConfigFetchCallback.deliver launches it on Dispatchers.getMain(), so the callback runs on the
 * main thread. invoke builds a fresh instance through create, bound to the given continuation, and
 * runs invokeSuspend at once. There is no suspension point, so it finishes in one step.
 */
package app.common2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.login.ConfigPayload;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ConfigDeliveryAction
  extends SuspendLambda
  implements Function2<Object, Object, Object> {
  public final Function1<ConfigPayload, Unit> callback;
  public final ConfigPayload value;
  
  public ConfigDeliveryAction(Function1<? super ConfigPayload, Unit> paramFunction1, ConfigPayload paramConfigPayload, Continuation<? super ConfigDeliveryAction> paramContinuation)
  {
    // Arity 2 matches the (scope, continuation) pair that invoke receives.
    super(2, (Continuation) paramContinuation);
    this.callback = (Function1<ConfigPayload, Unit>) paramFunction1;
    this.value = paramConfigPayload;
  }
  
  @Override
  @NotNull
  public final Continuation<Unit> create(Object paramObject, @NotNull Continuation<?> paramContinuation)
  {
    return (Continuation<Unit>) (Continuation) new ConfigDeliveryAction(callback, value, (Continuation) paramContinuation);
  }
  
  @Override
  public final Object invoke(Object paramCoroutineScope, Object paramContinuation)
  {
    return ((ConfigDeliveryAction) (Object) create((CoroutineScope) paramCoroutineScope, (Continuation) paramContinuation)).invokeSuspend(Unit.INSTANCE);
  }
  
  @Override
  public final Object invokeSuspend(@NotNull Object paramObject)
  {
    // Throws if the resumed value is a Result failure, so the callback never sees a failed resume.
    ResultKt.throwOnFailure(paramObject);
    callback.invoke(value);
    return Unit.INSTANCE;
  }
}
