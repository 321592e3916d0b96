/*
 * Looks up a PurchaseResultHolder in manager.results under RequestUtils.join(key, incoming
 * string). It passes the holder, or null when absent, to the ProductDetailsCallback, which ignores
 * null.
 */
package app.request;

import androidx.core.util.Consumer;

import app.codec.PurchaseResultHolder;

public final class SkuDetailsLookup implements Consumer {
    public final EventRegistry manager;
    public final Consumer callback;
    public final String key;

    @Override
    public final void accept(Object object) {
        String result = RequestUtils.join(key, (String) object);
        PurchaseResultHolder holder = (PurchaseResultHolder) manager.results.get(result);

        callback.accept(holder);
    }

    public SkuDetailsLookup(EventRegistry manager, ProductDetailsCallback callback, String key) {
        this.manager = manager;
        this.callback = callback;
        this.key = key;
    }
}
