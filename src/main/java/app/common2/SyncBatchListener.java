/*
 * Handles a loaded batch of ItemRefs by sending each referenced item through
 * ItemRegistry.processItem. Each call gets a RequestCallback over a fresh NoOpRegistryCallback, so
 * every outcome is discarded. Empty and failed loads do nothing.
 */
package app.common2;

import callback.ResultCallback;

import model.ItemRef;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class SyncBatchListener
  implements ResultCallback
{
  @Override
  public final void onEmpty() {}
  
  @Override
  public final void onFailure() {}
  
  @Override
  public final void onItemsLoaded(@NotNull List<ItemRef> paramList)
  {
    Iterator<ItemRef> localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      ItemRef localItemRef = localIterator.next();
      NoOpRegistryCallback localNoOpRegistryCallback = new NoOpRegistryCallback();
      ItemRegistry.processItem(localItemRef.item, new RequestCallback(localNoOpRegistryCallback));
    }
  }
}
