/*
 * Collects the outcome of one purchase in a batch of server checks whose callbacks share one
 * AtomicInteger counter and one Vector of results. Each reply decrements the counter. A code-0
 * reply adds an ItemRef for its purchase, while any other reply, or null, posts onFailure. The
 * reply that brings the counter to zero or below posts the final call: onEmpty when nothing
 * succeeded, otherwise onItemsLoaded with the list.
 */
package app.request;

import android.os.Handler;
import android.util.Pair;

import androidx.core.util.Consumer;

import com.android.billingclient.api.Purchase;

import api.ApiResult;
import callback.ResultCallback;
import model.ItemRef;
import model.PendingItem;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

public final class PurchaseBatchCallback implements Consumer {
    public final Pair purchasePair;
    public final AccountRecord request;
    public final EventRegistry manager;
    public final ResultCallback callback;
    public final AtomicInteger pending;
    public final List results;

    @Override
    public final void accept(Object object) {
        EventRegistry registry = this.manager;
        ApiResult result = (ApiResult) object;
        int remaining = this.pending.decrementAndGet();

        Handler handler = registry.handler;
        List resultList = this.results;
        ResultCallback resultCallback = this.callback;

        // Example: the counter starts at 2. A failure posts onFailure and leaves 1; then a success
        // adds one item, leaves 0 and posts onItemsLoaded with one item.
        if (result != null && result.code == 0) {
            AccountRecord currentRequest = this.request;
            PendingItem pendingItem = new PendingItem(currentRequest.payload, currentRequest.userId, (Purchase) this.purchasePair.first);
            resultList.add(new ItemRef(pendingItem));
        } else {
            Runnable stateAction = resultCallback::onFailure;
            handler.post(stateAction);
        }

        // Posted after any onFailure from this same reply, so on the handler's queue the last
        // failure comes before the final call.
        if (remaining <= 0) {
            Runnable finalAction = () -> {
                if (resultList.isEmpty()) {
                    resultCallback.onEmpty();
                } else {
                    resultCallback.onItemsLoaded(resultList);
                }
            };
            handler.post(finalAction);
        }
    }

    public PurchaseBatchCallback(EventRegistry registry, AtomicInteger atomicInteger, AccountRecord accountRecord, Pair pair, Vector<ItemRef> refs, ResultCallback callback) {
        this.manager = registry;
        this.pending = atomicInteger;
        this.request = accountRecord;
        this.purchasePair = pair;
        this.results = refs;
        this.callback = callback;
    }
}
