/*
 * Receives a PurchaseResultHolder, as SkuDetailsLookup passes it, and hands a non-null one to
 * EventRegistry.notifyPurchase with the event's outer object and listener. A null holder is
 * ignored.
 */
package app.request;

import androidx.core.util.Consumer;

import app.codec.PurchaseResultHolder;

public final class ProductDetailsCallback implements Consumer {
    public final EventRegistry.PurchaseEvent callback;

    @Override
    public final void accept(Object object) {
        PurchaseResultHolder result = (PurchaseResultHolder) object;
        EventRegistry.PurchaseEvent callback = this.callback;

        if (result != null) {
            EventRegistry.notifyPurchase(callback.outer, callback.listener, result);
            // Cleared after notifying, so a later non-null result is passed a null listener.
            callback.listener = null;
        }
    }

    public ProductDetailsCallback(EventRegistry.PurchaseEvent purchaseEvent) {
        this.callback = purchaseEvent;
    }
}
