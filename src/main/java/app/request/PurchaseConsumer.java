package app.request;

import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzgh;

import app.codec.BillingClientImpl;
import app.codec.BillingEvents;
import app.codec.EventReporter;
import app.codec.EventSink;
import app.codec.PurchaseConsumeTask;
import app.codec.PurchaseTimeoutTask;
import app.codec.PurchaseTokenParams;
import app.common2.DelegatingCompletionListener;
import callback.SuccessCallback;

/**
 * Outcomes reach the listener through BillingResultHandler, except a missing client (-1) and a
 * null token (thrown).
 */
public final class PurchaseConsumer implements Visitable {
    public final SuccessCallback listener;
    public final String purchaseToken;
    public final int maxRetries;
    public final String source;

    @Override
    public final void visit(EventRegistry.PurchaseEvent purchaseEvent) {
        BillingClientImpl client = purchaseEvent.client;
        SuccessCallback listener = this.listener;

        // With no client, -1 goes straight to the listener and nothing is logged.
        if (client == null) {
            if (listener != null) {
                listener.onProgress(-1);
            }
            return;
        }

        String token = purchaseToken;
        // Only null throws. An empty token is reported below as an error result.
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }

        PurchaseTokenParams purchaseTokenParams = new PurchaseTokenParams();
        purchaseTokenParams.purchaseToken = token;

        BillingResultHandler resultHandler = new BillingResultHandler(listener, maxRetries, source);

        // Checks run in order: ready, non-empty token, then supportsSubscriptions. Each failure
        // logs its own first code (2, 26, 27) and passes the result to the handler.
        if (!client.isReady()) {
            EventSink eventSink = client.eventLogger;
            BillingResult result = com.android.billingclient.api.b_2.j;
            zzgh logEvent = BillingEvents.buildLogEvent(2, 3, result);
            ((EventReporter) eventSink).logEvent(logEvent);
            resultHandler.handleResult(result);
            return;
        }

        if (TextUtils.isEmpty(purchaseTokenParams.purchaseToken)) {
            zzb.zzl("BillingClient", "Please provide a valid purchase token.");
            EventSink eventSink = client.eventLogger;
            BillingResult result = com.android.billingclient.api.b_2.g;
            zzgh logEvent = BillingEvents.buildLogEvent(26, 3, result);
            ((EventReporter) eventSink).logEvent(logEvent);
            resultHandler.handleResult(result);
            return;
        }

        if (!client.supportsSubscriptions) {
            EventSink eventSink = client.eventLogger;
            BillingResult result = com.android.billingclient.api.b_2.b;
            zzgh logEvent = BillingEvents.buildLogEvent(27, 3, result);
            ((EventReporter) eventSink).logEvent(logEvent);
            resultHandler.handleResult(result);
            return;
        }

        PurchaseConsumeTask task = new PurchaseConsumeTask(client, purchaseTokenParams, resultHandler, 1);
        PurchaseTimeoutTask timeoutTask = new PurchaseTimeoutTask(client, resultHandler, 1);

        // executeAsync gets a 30000 ms limit and timeoutTask. A null return is reported with the
        // client's error result.
        if (client.executeAsync(task, 30000L, timeoutTask, client.getHandler()) == null) {
            BillingResult result = client.createErrorResult();
            EventSink eventSink = client.eventLogger;
            zzgh logEvent = BillingEvents.buildLogEvent(25, 3, result);
            ((EventReporter) eventSink).logEvent(logEvent);
            resultHandler.handleResult(result);
        }
    }

    public PurchaseConsumer(DelegatingCompletionListener listener, String purchaseToken, String source) {
        this.listener = listener;
        this.purchaseToken = purchaseToken;
        // Always 3 for this constructor.
        this.maxRetries = 3;
        this.source = source;
    }
}
