package app.common2;

import callback.SuccessCallback;

import items.PendingItem;

/**
 * Schedules a task for item on each event, then forwards the event to next, which may be null.
 */
public final class DelegatingCompletionListener
  implements SuccessCallback
{
  public final SuccessCallback next;
  public final PendingItem item;
  
  public DelegatingCompletionListener(PendingItem paramPendingItem, RequestCallback paramRequestCallback)
  {
    item = paramPendingItem;
    next = paramRequestCallback;
  }
  
  @Override
  public final void onProgress(int paramInt)
  {
    jp.e_2.b(jp.e1_2.n, op.t_2.a, 0, new PendingProgressTask(item, null), 2);
    SuccessCallback localObject = next;
    if (localObject != null) {
      localObject.onProgress(paramInt);
    }
  }
  
  @Override
  public final void onSuccess()
  {
    // Success removes item from pendingItems through PendingRemovalTask.
    jp.e_2.b(jp.e1_2.n, op.t_2.a, 0, new PendingRemovalTask(item, null), 2);
    SuccessCallback localObject = next;
    if (localObject != null) {
      localObject.onSuccess();
    }
  }
}
