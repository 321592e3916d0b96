/*
 * Turns a Play Billing result into SuccessCallback calls: response code 0 calls onSuccess, and any
 * other code goes to onProgress with that code. A null listener makes the handler do nothing.
 */
package app.request;

import com.android.billingclient.api.BillingResult;

import callback.SuccessCallback;

public final class BillingResultHandler {
    public final SuccessCallback listener;

    public final void handleResult(BillingResult result) {
        int responseCode = result.getResponseCode();
        SuccessCallback listener = this.listener;

        if (responseCode == 0) {
            if (listener != null) {
                listener.onSuccess();
            }
        } else if (listener != null) {
            listener.onProgress(responseCode);
        }
    }

    public BillingResultHandler(SuccessCallback listener, int maxRetries, String source) {
        this.listener = listener;
    }
}
