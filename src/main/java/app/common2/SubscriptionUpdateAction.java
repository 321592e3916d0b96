package app.common2;

import app.login.SubscriptionInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Holds a callback and a SubscriptionInfo, possibly null, for SubscriptionResponseHandler; j
 * passes it on.
 */
public final class SubscriptionUpdateAction
  extends km.g_2
  implements Function2
{
  public final Function1<SubscriptionInfo, Unit> callback;
  public final SubscriptionInfo value;
  
  public SubscriptionUpdateAction(Function1<? super SubscriptionInfo, Unit> paramFunction1, SubscriptionInfo paramSubscriptionInfo, im.d_2<? super SubscriptionUpdateAction> paramContinuation)
  {
    super(2, (im.d_2) paramContinuation);
    this.callback = (Function1<SubscriptionInfo, Unit>) paramFunction1;
    this.value = paramSubscriptionInfo;
  }
  
  @Override
  @NotNull
  public final im.d_2<Unit> b(Object paramObject, @NotNull im.d_2<?> paramContinuation)
  {
    // Each copy keeps the same callback and value, so every run delivers the same info.
    return (im.d_2<Unit>) (im.d_2) new SubscriptionUpdateAction(callback, value, (im.d_2) paramContinuation);
  }
  
  @Override
  public final Object invoke(Object paramCoroutineScope, Object paramContinuation)
  {
    return ((SubscriptionUpdateAction) b((jp.f0_2) paramCoroutineScope, (im.d_2) paramContinuation)).j(Unit.a);
  }
  
  @Override
  public final Object j(@NotNull Object paramObject)
  {
    em.p_2.a(paramObject);
    // value is null when the body was missing or unparsable, or on fallback.
    callback.invoke(value);
    return Unit.a;
  }
}
