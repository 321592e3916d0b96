package app.common2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import model.PendingItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps one item in pendingItems after a failed step, so it is sent again; a null item does nothing.
 */
public final class PendingProgressTask
  extends SuspendLambda
  implements Function2<Object, Object, Object> {
  public final PendingItem item;
  
  public PendingProgressTask(PendingItem paramPendingItem, Continuation<? super PendingProgressTask> paramContinuation)
  {
    super(2, (Continuation) paramContinuation);
    this.item = paramPendingItem;
  }
  
  @Override
  @NotNull
  public final Continuation<Unit> create(Object paramObject, @NotNull Continuation<?> paramContinuation)
  {
    return (Continuation<Unit>) (Continuation) new PendingProgressTask(item, (Continuation) paramContinuation);
  }
  
  @Override
  public final Object invoke(Object paramCoroutineScope, Object paramContinuation)
  {
    return ((PendingProgressTask) (Object) create((CoroutineScope) paramCoroutineScope, (Continuation) paramContinuation)).invokeSuspend(Unit.INSTANCE);
  }
  
  @Override
  public final Object invokeSuspend(@NotNull Object paramObject)
  {
    ResultKt.throwOnFailure(paramObject);
    PendingItem localPendingItem = this.item;
    if (localPendingItem != null) {
      // HashSet removal relies on PendingItem's equals and hashCode matching the stored entry.
      ItemRegistry.pendingItems.add(localPendingItem);
    }
    return Unit.INSTANCE;
  }
}
