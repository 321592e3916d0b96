package app.common2;

import app.login.ConfigPayload;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Carries a callback and a ConfigPayload, possibly null, until j hands the payload to the
 * callback.
 */
public final class ConfigUpdateAction
  extends km.g_2
  implements Function2
{
  public final Function1<ConfigPayload, Unit> callback;
  public final ConfigPayload value;
  
  public ConfigUpdateAction(Function1<? super ConfigPayload, Unit> paramFunction1, ConfigPayload paramConfigPayload, im.d_2<? super ConfigUpdateAction> paramContinuation)
  {
    super(2, (im.d_2) paramContinuation);
    this.callback = (Function1<ConfigPayload, Unit>) paramFunction1;
    this.value = paramConfigPayload;
  }
  
  @Override
  @NotNull
  public final im.d_2<Unit> b(Object paramObject, @NotNull im.d_2<?> paramContinuation)
  {
    // Each copy keeps the same callback and value, so every run delivers the same payload.
    return (im.d_2<Unit>) (im.d_2) new ConfigUpdateAction(callback, value, (im.d_2) paramContinuation);
  }
  
  @Override
  public final Object invoke(Object paramCoroutineScope, Object paramContinuation)
  {
    return ((ConfigUpdateAction) b((jp.f0_2) paramCoroutineScope, (im.d_2) paramContinuation)).j(Unit.a);
  }
  
  @Override
  public final Object j(@NotNull Object paramObject)
  {
    em.p_2.a(paramObject);
    // value is null when the response had no body, failed to parse, or fell back.
    callback.invoke(value);
    return Unit.a;
  }
}
