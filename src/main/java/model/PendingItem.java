package model;

import com.android.billingclient.api.Purchase;

/** A store purchase waiting to be confirmed: its payload, the user it belongs to and the purchase. */
public final class PendingItem {
    public final String payload;
    public final String userId;
    public final Purchase purchase;

    public PendingItem(String payload, String userId, Purchase purchase) {
        this.payload = payload;
        this.userId = userId;
        this.purchase = purchase;
    }
}
