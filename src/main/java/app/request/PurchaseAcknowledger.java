/*
 * Handles the server reply for one purchase. On any non-null ApiResult, it drops the purchase's
 * saved entry from PrefsHolder and posts a PurchaseListNotifier to the registry handler, with
 * success meaning code 0. A null reply changes nothing, so the saved entry stays.
 */
package app.request;

import android.os.Handler;

import androidx.core.util.Consumer;

import com.android.billingclient.api.Purchase;

import api.ApiResult;
import model.PendingItem;

public final class PurchaseAcknowledger implements Consumer {
    public final EventRegistry manager;
    public final AccountRecord record;
    public final Purchase purchase;
    public final String token;
    public final int requestCode;

    @Override
    public final void accept(Object obj) {
        EventRegistry manager = this.manager;
        int requestCode = this.requestCode;
        ApiResult response = (ApiResult) obj;
        if (response != null) {
            PendingItem pendingItem = new PendingItem(record.payload, record.userId, purchase);
            // Only the first product id forms the key, so the purchase must list at least one
            // product.
            String productId = purchase.getProducts().get(0);
            String key = EventRegistry.makeKey(token, productId);
            PrefsHolder holder = PrefsHolder.instance;
            // Locks the shared holder so that initPrefs, remove and commit run as one step with
            // respect to other code that locks it. commit writes synchronously, before the
            // notifier is posted.
            synchronized (holder) {
                holder.initPrefs();
                holder.editor.remove(key);
                holder.editor.commit();
            }
            boolean success = response.code == 0;
            Handler handler = manager.handler;
            PurchaseListNotifier notifier = new PurchaseListNotifier(manager, record, requestCode, success, pendingItem);
            handler.post(notifier);
        }
    }

    public PurchaseAcknowledger(EventRegistry manager, AccountRecord record, Purchase purchase, String token, int requestCode) {
        this.manager = manager;
        this.record = record;
        this.purchase = purchase;
        this.token = token;
        this.requestCode = requestCode;
    }
}
