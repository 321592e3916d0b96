/*
 * Coroutine body that retries every item currently in ItemRegistry.pendingItems by passing each
 * one to ItemRegistry.processItem without a callback. It holds no state, so invoke builds a new
 * instance directly for the continuation and runs it. The whole pass finishes in one step without
 * suspending.
 */
package app.common2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import model.PendingItem;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class PendingRequestFlusher
  extends SuspendLambda
  implements Function2<Object, Object, Object> {
  public PendingRequestFlusher(Continuation<? super PendingRequestFlusher> paramContinuation)
  {
    super(2, (Continuation) paramContinuation);
  }
  
  @Override
  @NotNull
  public final Continuation<Unit> create(Object paramObject, @NotNull Continuation<?> paramContinuation)
  {
    return (Continuation<Unit>) (Continuation) new PendingRequestFlusher((Continuation) paramContinuation);
  }
  
  @Override
  public final Object invoke(Object paramCoroutineScope, Object paramContinuation)
  {
    CoroutineScope localCoroutineScope = (CoroutineScope) paramCoroutineScope;
    return new PendingRequestFlusher((Continuation) paramContinuation).invokeSuspend(Unit.INSTANCE);
  }
  
  @Override
  public final Object invokeSuspend(@NotNull Object paramObject)
  {
    ResultKt.throwOnFailure(paramObject);
    HashSet<PendingItem> localHashSet = ItemRegistry.pendingItems;
    // The loop walks a snapshot, so processItem adding to or removing from pendingItems cannot
    // break it with ConcurrentModificationException. Items added during the pass wait for the next
    // one.
    for (PendingItem localPendingItem : new ArrayList<PendingItem>(localHashSet)) {
      try
      {
        // An Exception from one item is printed and the loop moves on; an Error still ends the
        // pass.
        ItemRegistry.processItem(localPendingItem, null);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    return Unit.INSTANCE;
  }
}
