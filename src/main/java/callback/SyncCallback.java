/*
 * Notified when work starts, on each non-null PendingItem status change, and with progress
 * measured against a total.
 */
package callback;

import androidx.annotation.NonNull;

import model.PendingItem;

public interface SyncCallback
{
  void onStart();

  void onStatusChanged(@NonNull PendingItem pendingItem);

  void onProgressUpdate(int progress, int total);
}
