package app.common2;

import items.PendingItem;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Processes every pending item once, with no callback.
 */
public final class PendingRequestFlusher
  extends km.g_2
  implements Function2
{
  public PendingRequestFlusher(im.d_2<? super PendingRequestFlusher> paramContinuation)
  {
    super(2, (im.d_2) paramContinuation);
  }
  
  @Override
  @NotNull
  public final im.d_2<Unit> b(Object paramObject, @NotNull im.d_2<?> paramContinuation)
  {
    return (im.d_2<Unit>) (im.d_2) new PendingRequestFlusher((im.d_2) paramContinuation);
  }
  
  @Override
  public final Object invoke(Object paramCoroutineScope, Object paramContinuation)
  {
    jp.f0_2 localCoroutineScope = (jp.f0_2) paramCoroutineScope;
    return new PendingRequestFlusher((im.d_2) paramContinuation).j(Unit.a);
  }
  
  @Override
  public final Object j(@NotNull Object paramObject)
  {
    em.p_2.a(paramObject);
    HashSet<PendingItem> localHashSet = ItemRegistry.pendingItems;
    // Iterates a copy so pendingItems may change while items are processed; a failing item is
    // printed and the rest still run.
    for (PendingItem localPendingItem : new ArrayList<PendingItem>(localHashSet)) {
      try
      {
        ItemRegistry.processItem(localPendingItem, null);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    return Unit.a;
  }
}
