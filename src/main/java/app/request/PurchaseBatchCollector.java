/*
 * Works like PurchaseBatchCallback but stays silent on failures. Each reply for one purchase
 * decrements a shared counter, and a code-0 reply adds an ItemRef to the shared Vector. The reply
 * that takes the counter to zero or below posts a ListenerRunnable with type 11 and the collected
 * list to the registry handler.
 */
package app.request;

import android.os.Handler;

import androidx.core.util.Consumer;

import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import api.ApiResult;
import model.ItemRef;
import model.PendingItem;
import task.ListenerRunnable;

public final class PurchaseBatchCollector implements Consumer {
    public final EventRegistry manager;
    public final AtomicInteger pending;
    public final AccountRecord request;
    public final Purchase purchase;
    public final List results;

    @Override
    public final void accept(Object object) {
        EventRegistry manager = this.manager;
        ApiResult response = (ApiResult) object;

        int remaining = pending.decrementAndGet();
        List resultList = this.results;

        // A null reply counts toward the total just as a non-zero code does.
        if (response != null && response.code == 0) {
            AccountRecord currentRequest = this.request;
            PendingItem pendingItem = new PendingItem(currentRequest.payload, currentRequest.userId, purchase);
            resultList.add(new ItemRef(pendingItem));
        }

        if (remaining <= 0) {
            // When every reply failed, the list is empty and nothing is posted, so no one is told
            // about the batch.
            if (resultList.size() != 0) {
                Handler handler = manager.handler;
                Runnable task = new ListenerRunnable(11, manager, resultList);
                handler.post(task);
            }
        }
    }

    public PurchaseBatchCollector(EventRegistry manager, AtomicInteger atomicInteger, AccountRecord accountRecord, Purchase purchase, Vector<ItemRef> refs) {
        this.manager = manager;
        this.pending = atomicInteger;
        this.request = accountRecord;
        this.purchase = purchase;
        this.results = refs;
    }
}
