/*
 * Handles a purchase query made to restore one item. On response code 0 with a non-empty list,
 * each purchased entry whose first product id equals the stored purchaseToken value goes to
 * dispatchPurchase with productId and the notify flag, and if at least one matched, the method
 * stops. A failed query, an empty list or no match instead reports createResult(1, productId,
 * purchaseToken) through notifyResult with code -1001.
 */
package app.request;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import callback.FilesCallback;

import java.util.List;

public final class RestorePurchasesListener implements FilesCallback {
    public final boolean notify;
    public final EventRegistry manager;
    public final String purchaseToken;
    public final String productId;

    @Override
    public final void onFilesLoaded(int responseCode, List purchases, String message) {
        EventRegistry manager = this.manager;

        boolean isSuccess = responseCode == 0;
        String productId = this.productId;
        String purchaseToken = this.purchaseToken;

        if (isSuccess && !purchases.isEmpty()) {
            boolean isPurchaseRestored = false;

            for (Object purchaseObj : purchases) {
                Purchase purchase = (Purchase) purchaseObj;
                // An empty purchaseToken matches nothing, so it always ends in the failure report.
                if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !TextUtils.isEmpty(purchaseToken)) {
                    if (purchaseToken.equals(purchase.getProducts().get(0))) {
                        manager.dispatchPurchase(purchase, productId, false, notify);
                        isPurchaseRestored = true;
                    }
                }
            }

            if (isPurchaseRestored) return;
        }

        manager.notifyResult(EventRegistry.createResult(1, productId, purchaseToken), -1001, 0, "Restore Purchase Fail");
    }

    /**
     * The argument order is productId before purchaseToken.
     */
    public RestorePurchasesListener(EventRegistry manager, String productId, String purchaseToken, boolean notify) {
        this.manager = manager;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.notify = notify;
    }
}
