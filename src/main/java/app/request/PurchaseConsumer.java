/*
 * Acknowledges one purchase token with the session's BillingClient and routes the outcome to a
 * SuccessCallback through BillingResultHandler. That handler calls onSuccess for code 0 and
 * onProgress otherwise. With no client, this reports -1 through onProgress at once.
 */
package app.request;

import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import app.common2.DelegatingCompletionListener;
import callback.SuccessCallback;

public final class PurchaseConsumer implements Visitable {
    public final SuccessCallback listener;
    public final String purchaseToken;
    public final int maxRetries;
    public final String source;

    @Override
    public final void visit(EventRegistry.Session session) {
        BillingClient client = session.registry.client;
        SuccessCallback listener = this.listener;

        if (client == null) {
            if (listener != null) {
                listener.onProgress(-1);
            }
            return;
        }

        String token = purchaseToken;
        if (token == null) {
            // A null token throws on the calling thread, and no listener call happens.
            throw new IllegalArgumentException("Purchase token must be set");
        }

        AcknowledgePurchaseParams purchaseTokenParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();

        BillingResultHandler resultHandler = new BillingResultHandler(listener, maxRetries, source);

        // The client itself reports a closed connection (code 2 logged), an empty token (26) or a
        // missing acknowledge feature (27) to the handler; the acknowledge has a 30000 ms limit.
        client.acknowledgePurchase(purchaseTokenParams, resultHandler::handleResult);
    }

    public PurchaseConsumer(DelegatingCompletionListener listener, String purchaseToken, String source) {
        this.listener = listener;
        this.purchaseToken = purchaseToken;
        // Fixed at three and handed to BillingResultHandler along with source.
        this.maxRetries = 3;
        this.source = source;
    }
}
