package app.common2;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import callback.SuccessCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import model.PendingItem;
import okhttp3.Call;

/**
 * The store purchases of this user and their confirmation by the app's server: a purchase counts
 * only once /pay/google_check accepts its token. Purchases not yet accepted wait in pendingItems
 * and are sent again on register.
 */
public final class ItemRegistry {
    /** What a purchase screen hears: start, the final outcome, or a failure code (detail, vip). */
    public interface RegistryCallback {
        void onStart();

        void onComplete(boolean success);

        void onProgressUpdate(int detailCode, int vipValue);
    }

    public static final AtomicBoolean isPolling = new AtomicBoolean(false);
    public static final HashSet<PendingItem> pendingItems = new HashSet<>();
    static BillingClient billingClient;

    private ItemRegistry() {
    }

    /** Builds the store client once and connects it; purchase updates are handled by the purchase screen. */
    public static synchronized void initialize(Context context) {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context.getApplicationContext())
                    .setListener((result, purchases) -> { })
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .build();
        }
        if (!billingClient.isReady()) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult result) {
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
    }

    /** Called once the user is known: connects the store and sends the waiting purchases again. */
    public static void register(Context context) {
        initialize(context);
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new PendingRequestFlusher(null));
    }

    /**
     * Sends the purchase's token to the server. Accepted: it leaves pendingItems and the callback's
     * onSuccess runs; refused: it stays pending and onProgress gets the server's code.
     */
    public static void processItem(PendingItem item, SuccessCallback callback) {
        Purchase purchase = item.purchase;
        List<String> products = purchase.getProducts();
        Call call = ApiClient.INSTANCE.checkGooglePurchase(products.isEmpty() ? "" : products.get(0), purchase.getPurchaseToken());
        if (call == null) {
            pendingItems.add(item);
            if (callback != null) {
                callback.onProgress(-1);
            }
            return;
        }
        call.enqueue(new ApiClient.ResponseCallback() {
            @Override
            public void handleResult(boolean success, JsonElement result, int code) {
                if (success) {
                    pendingItems.remove(item);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    pendingItems.add(item);
                    if (callback != null) {
                        callback.onProgress(code);
                    }
                }
            }

            @Override
            public void onFallback() {
                handleResult(false, null, -1);
            }

            @Override
            public void onFailure(Call call, java.io.IOException e) {
                super.onFailure(call, e);
                onFallback();
            }
        });
    }

    /** Asks the server whether the user is subscribed now. */
    public static void fetchStatus(Function1<Boolean, Unit> callback) {
        ApiClient.getToken(new SubscriptionCheckLambda(callback));
    }

    /**
     * Restore: every purchased store subscription is sent to the server; the callback hears true
     * when at least one was accepted, false when none (or the store is not connected).
     */
    public static void checkPurchases(Function1<Boolean, Unit> callback) {
        BillingClient client = billingClient;
        if (client == null || !client.isReady()) {
            callback.invoke(false);
            return;
        }
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                (result, purchases) -> {
                    List<Purchase> bought = new ArrayList<>();
                    for (Purchase p : purchases) {
                        if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            bought.add(p);
                        }
                    }
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || bought.isEmpty()) {
                        callback.invoke(false);
                        return;
                    }
                    AtomicInteger left = new AtomicInteger(bought.size());
                    AtomicBoolean accepted = new AtomicBoolean(false);
                    for (Purchase p : bought) {
                        processItem(new PendingItem(p.getDeveloperPayload(), "", p), new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                accepted.set(true);
                                done();
                            }

                            @Override
                            public void onProgress(int progress) {
                                done();
                            }

                            private void done() {
                                if (left.decrementAndGet() == 0) {
                                    callback.invoke(accepted.get());
                                }
                            }
                        });
                    }
                });
    }
}
