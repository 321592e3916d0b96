/*
 * Coroutine body that passes a stored ConfigPayload, null included, to a callback;
 * ConfigResponseHandler launches it on Dispatchers.getMain(). Through invoke, create makes a new
 * instance that carries the same callback and value and is bound to the new continuation.
 * invokeSuspend then runs the callback once without suspending.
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

public final class ConfigUpdateAction
  extends SuspendLambda
  implements Function2<Object, Object, Object> {
  public final Function1<ConfigPayload, Unit> callback;
  public final ConfigPayload value;
  
  public ConfigUpdateAction(Function1<? super ConfigPayload, Unit> paramFunction1, ConfigPayload paramConfigPayload, Continuation<? super ConfigUpdateAction> paramContinuation)
  {
    // 2 is the lambda's arity: the coroutine scope and the continuation.
    super(2, (Continuation) paramContinuation);
    this.callback = (Function1<ConfigPayload, Unit>) paramFunction1;
    this.value = paramConfigPayload;
  }
  
  @Override
  @NotNull
  public final Continuation<Unit> create(Object paramObject, @NotNull Continuation<?> paramContinuation)
  {
    return (Continuation<Unit>) (Continuation) new ConfigUpdateAction(callback, value, (Continuation) paramContinuation);
  }
  
  @Override
  public final Object invoke(Object paramCoroutineScope, Object paramContinuation)
  {
    return ((ConfigUpdateAction) (Object) create((CoroutineScope) paramCoroutineScope, (Continuation) paramContinuation)).invokeSuspend(Unit.INSTANCE);
  }
  
  @Override
  public final Object invokeSuspend(@NotNull Object paramObject)
  {
    // A failed Result passed in is thrown here, so the callback is skipped.
    ResultKt.throwOnFailure(paramObject);
    callback.invoke(value);
    return Unit.INSTANCE;
  }
}
