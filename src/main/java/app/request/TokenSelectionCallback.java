/*
 * Picks one product id from the purchase records and a ProductList and passes it, or null, to the
 * callback. The source list is read only for its emptiness and, when there are no purchases, for
 * its first item.
 */
package app.request;

import android.text.TextUtils;

import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.List;

import model.ProductList;
import app.purchase.PurchaseRecord;

public final class TokenSelectionCallback implements Consumer {
    public final EventRegistry manager;
    public final ProductList source;
    public final Consumer callback;

    @Override
    public final void accept(Object object) {
        List purchaseRecords = (List) object;
        ArrayList sourceList = this.source.items;
        ArrayList purchasedProductIds = new ArrayList(purchaseRecords.size());
        for (Object obj : purchaseRecords) {
            purchasedProductIds.add(((PurchaseRecord) obj).getProductId());
        }
        int originalCount = sourceList != null ? sourceList.size() : 0;
        int purchasedCount = purchasedProductIds.size();

        String selectedToken = null;
        // With an empty source and no purchases, the result is null. With a non-empty source and
        // no purchases, it is the source's first item. With purchases and a non-empty source, it
        // is the first non-empty purchased id, or else the first one; with purchases and an empty
        // or null source, it is simply the first purchased id, even if empty. Example: source
        // ["a"] and purchased ids ["", "c"] give "c".
        if (originalCount != 0) {
            if (purchasedCount == 0) {
                selectedToken = (String) sourceList.get(0);
            } else {
                for (Object obj : purchasedProductIds) {
                    String candidate = (String) obj;
                    if (!TextUtils.isEmpty(candidate) && purchasedProductIds.contains(candidate)) {
                        selectedToken = candidate;
                        break;
                    }
                }

                if (selectedToken == null) {
                    selectedToken = (String) purchasedProductIds.get(0);
                }
            }
        } else if (purchasedCount > 0) {
            selectedToken = (String) purchasedProductIds.get(0);
        }

        this.callback.accept(selectedToken);
    }

    public TokenSelectionCallback(EventRegistry manager, ProductList source, Consumer callback) {
        this.manager = manager;
        this.source = source;
        this.callback = callback;
    }
}
