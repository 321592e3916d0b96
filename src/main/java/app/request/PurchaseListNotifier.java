/*
 * Runs on the registry handler after a purchase reply. It calls EventRegistry.createResult with
 * the stored code and the record's payload and token, then hands the pending purchase to
 * onStatusChanged of each registered SyncCallback.
 */
package app.request;

import java.util.concurrent.CopyOnWriteArrayList;

import callback.SyncCallback;
import model.PendingItem;

public final class PurchaseListNotifier implements Runnable {
    public final EventRegistry manager;
    public final AccountRecord request;
    public final int responseCode;
    public final PendingItem result;

    @Override
    public final void run() {
        EventRegistry manager = this.manager;

        AccountRecord currentRequest = this.request;
        String payload = currentRequest.payload;
        String token = currentRequest.token;

        EventRegistry.createResult(this.responseCode, payload, token);

        CopyOnWriteArrayList listeners = manager.listeners;
        // Iterates over a snapshot, so listeners added or removed during the loop do not change
        // this round.
        for (Object obj : listeners) {
            SyncCallback listener = (SyncCallback) obj;
            listener.onStatusChanged(this.result);
        }
    }

    public PurchaseListNotifier(EventRegistry manager, AccountRecord accountRecord, int i, boolean bl, PendingItem pendingItem) {
        this.manager = manager;
        this.request = accountRecord;
        // Set from the requestCode argument that PurchaseAcknowledger passes.
        this.responseCode = i;
        this.result = pendingItem;
    }
}
