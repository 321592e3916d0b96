package app.common2;

import items.PendingItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Removes one item from pendingItems; a null item does nothing.
 */
public final class PendingRemovalTask
  extends km.g_2
  implements Function2
{
  public final PendingItem item;
  
  public PendingRemovalTask(PendingItem paramPendingItem, im.d_2<? super PendingRemovalTask> paramContinuation)
  {
    super(2, (im.d_2) paramContinuation);
    this.item = paramPendingItem;
  }
  
  @Override
  @NotNull
  public final im.d_2<Unit> b(Object paramObject, @NotNull im.d_2<?> paramContinuation)
  {
    return (im.d_2<Unit>) (im.d_2) new PendingRemovalTask(item, (im.d_2) paramContinuation);
  }
  
  @Override
  public final Object invoke(Object paramCoroutineScope, Object paramContinuation)
  {
    return ((PendingRemovalTask) b((jp.f0_2) paramCoroutineScope, (im.d_2) paramContinuation)).j(Unit.a);
  }
  
  @Override
  public final Object j(@NotNull Object paramObject)
  {
    em.p_2.a(paramObject);
    PendingItem localPendingItem = this.item;
    if (localPendingItem != null) {
      // HashSet removal relies on PendingItem's equals and hashCode matching the stored entry.
      ItemRegistry.pendingItems.remove(localPendingItem);
    }
    return Unit.a;
  }
}
