/*
 * Coroutine body that removes one PendingItem from ItemRegistry.pendingItems.
 * DelegatingCompletionListener.onSuccess launches it on Dispatchers.getMain(), so the removal
 * happens on the main thread, not on the thread that reported success. invoke goes through create
 * for a fresh instance and runs invokeSuspend, which completes without suspending.
 */
package app.common2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import model.PendingItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class PendingRemovalTask
  extends SuspendLambda
  implements Function2<Object, Object, Object> {
  public final PendingItem item;
  
  public PendingRemovalTask(PendingItem paramPendingItem, Continuation<? super PendingRemovalTask> paramContinuation)
  {
    super(2, (Continuation) paramContinuation);
    this.item = paramPendingItem;
  }
  
  @Override
  @NotNull
  public final Continuation<Unit> create(Object paramObject, @NotNull Continuation<?> paramContinuation)
  {
    return (Continuation<Unit>) (Continuation) new PendingRemovalTask(item, (Continuation) paramContinuation);
  }
  
  @Override
  public final Object invoke(Object paramCoroutineScope, Object paramContinuation)
  {
    return ((PendingRemovalTask) (Object) create((CoroutineScope) paramCoroutineScope, (Continuation) paramContinuation)).invokeSuspend(Unit.INSTANCE);
  }
  
  @Override
  public final Object invokeSuspend(@NotNull Object paramObject)
  {
    ResultKt.throwOnFailure(paramObject);
    PendingItem localPendingItem = this.item;
    // A null item is skipped. Removal relies on PendingItem's equals and hashCode, and removing an
    // item that is not in the set changes nothing.
    if (localPendingItem != null) {
      ItemRegistry.pendingItems.remove(localPendingItem);
    }
    return Unit.INSTANCE;
  }
}
