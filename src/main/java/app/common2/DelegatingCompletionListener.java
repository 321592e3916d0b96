/*
 * Wraps a SuccessCallback for one PendingItem. Each event first queues a main-thread task for the
 * item, then forwards the event to the wrapped callback if one was given.
 */
package app.common2;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.BuildersKt;
import callback.SuccessCallback;

import model.PendingItem;

public final class DelegatingCompletionListener
  implements SuccessCallback
{
  public final SuccessCallback next;
  public final PendingItem item;
  
  public DelegatingCompletionListener(PendingItem paramPendingItem, RequestCallback paramRequestCallback)
  {
    item = paramPendingItem;
    // The RequestCallback is kept as a SuccessCallback; it may be null, which both methods check.
    next = paramRequestCallback;
  }
  
  @Override
  public final void onProgress(int paramInt)
  {
    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new PendingProgressTask(item, null));
    SuccessCallback localObject = next;
    if (localObject != null) {
      localObject.onProgress(paramInt);
    }
  }
  
  @Override
  public final void onSuccess()
  {
    // PendingRemovalTask drops the item from ItemRegistry.pendingItems, but it is only queued, so
    // next.onSuccess below is called without waiting for the removal.
    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new PendingRemovalTask(item, null));
    SuccessCallback localObject = next;
    if (localObject != null) {
      localObject.onSuccess();
    }
  }
}
