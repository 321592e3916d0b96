/*
 * Adapts an ItemRegistry.RegistryCallback to SyncCallback. Start and progress are forwarded
 * unchanged, and each changed PendingItem goes to ItemRegistry.processItem with the same delegate
 * wrapped in a new RequestCallback.
 */
package app.common2;

import callback.SyncCallback;


import model.PendingItem;

import org.jetbrains.annotations.NotNull;

public final class ItemListenerAdapter
  implements SyncCallback
{
  public final ItemRegistry.RegistryCallback delegate;
  
  public ItemListenerAdapter(ItemRegistry.RegistryCallback paramRegistryListener)
  {
    this.delegate = paramRegistryListener;
  }
  
  @Override
  public final void onProgressUpdate(int paramInt1, int paramInt2)
  {
    this.delegate.onProgressUpdate(paramInt1, paramInt2);
  }
  
  @Override
  public final void onStart()
  {
    this.delegate.onStart();
  }
  
  @Override
  public final void onStatusChanged(@NotNull PendingItem paramPendingItem)
  {
    ItemRegistry.processItem(paramPendingItem, new RequestCallback(this.delegate));
  }
}
