package app.request;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.codec.CachedEntry;
import app.codec.PurchaseResultHolder;
import app.load.LoadRequest;
import app.load.NamedListLoader;
import app.purchase.PurchaseRecord;
import callback.SyncCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.PendingItem;

/**
 * The app's Google Play billing client: one connection (queued work waits for it), product
 * lookups, purchase queries and purchase flows, and the listeners told about purchases. Results
 * reach the listeners on the main thread.
 */
public final class EventRegistry implements PurchasesUpdatedListener {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final CopyOnWriteArrayList<SyncCallback> listeners = new CopyOnWriteArrayList<>();
    public final ConcurrentHashMap<String, CachedEntry> cache = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, PurchaseResultHolder> results = new ConcurrentHashMap<>();
    public final HashMap<String, Object> itemsByKey = new HashMap<>();
    public final HashMap<String, Object> idsByGroup = new HashMap<>();
    public final Session connection = new Session();
    public BillingClient client;

    /** The billing connection and the work queued until it is up. */
    public final class Session implements BillingClientStateListener {
        public final EventRegistry registry = EventRegistry.this;
        public volatile boolean connected;
        public boolean connecting;
        public final ArrayList<Object> pendingTasks = new ArrayList<>();
        public LoadRequest currentRequest;

        public final void startConnection() {
            if (connected || connecting) {
                return;
            }
            if (client == null) {
                Context context = BillingState.instance.context != null ? BillingState.instance.context
                        : com.selravex.allpdf.view.ApplicationAllLovePDF.getInstance();
                client = BillingClient.newBuilder(context).setListener(EventRegistry.this)
                        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                        .build();
            }
            connecting = true;
            client.startConnection(this);
        }

        /** Runs a task now when connected; otherwise it waits for the connection. */
        public final void enqueue(Object task) {
            if (!connected) {
                if (!pendingTasks.contains(task)) {
                    pendingTasks.add(task);
                }
                startConnection();
                return;
            }
            if (task instanceof Visitable) {
                ((Visitable) task).visit(this);
            } else if (task instanceof NamedListLoader) {
                load((NamedListLoader) task);
            }
        }

        public final void reset() {
            currentRequest = null;
        }

        /** Reads the purchases of one type (update.key) and hands them to update.task. */
        public final void handle(PendingUpdate update) {
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(update.key).build(),
                    (result, purchases) -> handler.post(() -> update.task.onFilesLoaded(result.getResponseCode(),
                            purchases, result.getDebugMessage())));
        }

        private void load(NamedListLoader loader) {
            ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
            for (String id : loader.symbols) {
                products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(loader.type).build());
            }
            client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                    (result, details) -> handler.post(() -> loader.onLoaded(new ArrayList<>(details),
                            result.getResponseCode() == BillingClient.BillingResponseCode.OK)));
        }

        @Override
        public final void onBillingSetupFinished(@NonNull BillingResult result) {
            connecting = false;
            connected = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
            ArrayList<Object> tasks = new ArrayList<>(pendingTasks);
            pendingTasks.clear();
            for (Object task : tasks) {
                if (connected) {
                    enqueue(task);
                } else {
                    fail(task, result);
                }
            }
        }

        @Override
        public final void onBillingServiceDisconnected() {
            connected = false;
            connecting = false;
        }

        /** Without a connection a lookup ends empty and a purchase query reports the store's code. */
        private void fail(Object task, BillingResult result) {
            handler.post(() -> {
                if (task instanceof NamedListLoader) {
                    ((NamedListLoader) task).onLoaded(new ArrayList<>(), false);
                } else if (task instanceof PendingUpdate) {
                    ((PendingUpdate) task).task.onFilesLoaded(result.getResponseCode(), Collections.emptyList(),
                            result.getDebugMessage());
                } else if (task instanceof PurchaseLaunch) {
                    notifyResult(null, result.getResponseCode(), 0, result.getDebugMessage());
                }
            });
        }
    }

    /** A purchase flow waiting for the connection and the product's details. */
    public final class PurchaseLaunch extends NamedListLoader {
        public final Activity activity;

        public PurchaseLaunch(Activity activity, String type, String productId) {
            super(type, Collections.singletonList(productId));
            this.activity = activity;
        }

        @Override
        public void onLoaded(ArrayList items, boolean success) {
            ProductDetails details = items.isEmpty() ? null : (ProductDetails) items.get(0);
            if (!success || details == null) {
                notifyResult(null, BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, 0, "no product details");
                return;
            }
            BillingFlowParams.ProductDetailsParams.Builder product = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details);
            List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
            if (offers != null && !offers.isEmpty()) {
                product.setOfferToken(offers.get(0).getOfferToken());
            }
            BillingFlowParams.Builder flow = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(product.build()));
            if (BillingState.instance.userId != null) {
                flow.setObfuscatedAccountId(BillingState.instance.userId);
            }
            BillingResult result = client.launchBillingFlow(activity, flow.build());
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                notifyResult(null, result.getResponseCode(), 0, result.getDebugMessage());
            }
        }
    }

    /** A product lookup of the subscription screen that reported back through an outer registry. */
    public static final class PurchaseEvent {
        public final EventRegistry outer;
        public final BillingClient client;
        public androidx.core.util.Consumer<Object> listener;

        public PurchaseEvent(EventRegistry outer, androidx.core.util.Consumer<Object> listener) {
            this.outer = outer;
            this.client = outer.client;
            this.listener = listener;
        }
    }

    /** A lookup whose results are filed by product group before the loader is told. */
    public static final class LoadCallback {
        public final EventRegistry outer;
        public final Runnable onFinished;

        public LoadCallback(EventRegistry outer, Runnable onFinished) {
            this.outer = outer;
            this.onFinished = onFinished;
        }

        public final void finishLoad() {
            if (onFinished != null) {
                onFinished.run();
            }
        }
    }

    /** Starts the store's purchase flow for one product; listeners hear the outcome. */
    public final void launch(Activity activity, String type, String productId) {
        for (SyncCallback listener : listeners) {
            listener.onStart();
        }
        connection.enqueue(new PurchaseLaunch(activity, type, productId));
    }

    /** Reads the purchases of a type and hands them over newest first, or empty without a store. */
    public final void subscribe(String type, Function1<List<PurchaseRecord>, Unit> callback) {
        connection.enqueue(new PendingUpdate(type, (code, purchases, message) -> {
            ArrayList<PurchaseRecord> records = new ArrayList<>();
            for (Object item : purchases) {
                Purchase purchase = (Purchase) item;
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.getProducts().isEmpty()) {
                    records.add(new PurchaseRecord(purchase.getProducts().get(0), purchase.getPurchaseToken(),
                            purchase.getOrderId(), purchase.getPurchaseTime()));
                }
            }
            callback.invoke(records);
        }, type));
    }

    @Override
    public final void onPurchasesUpdated(@NonNull BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                dispatchPurchase(purchase, purchase.getProducts().isEmpty() ? null : purchase.getProducts().get(0), false, true);
            }
        } else {
            notifyResult(null, result.getResponseCode(), 0, result.getDebugMessage());
        }
    }

    /** Hands a bought product to the listeners, which have it confirmed by the server. */
    public final void dispatchPurchase(Purchase purchase, String productId, boolean acknowledged, boolean notify) {
        if (!notify || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        results.put(makeKey(purchase.getPurchaseToken(), productId),
                createResult(0, productId, purchase.getPurchaseToken()));
        PendingItem item = new PendingItem(purchase.getOriginalJson(), BillingState.instance.userId, purchase);
        handler.post(() -> {
            for (SyncCallback listener : listeners) {
                listener.onStatusChanged(item);
            }
        });
    }

    public final void handlePurchase(Purchase purchase, String type, boolean acknowledged, boolean notify) {
        dispatchPurchase(purchase, type, acknowledged, notify);
    }

    /** Tells the listeners a purchase step failed with code (and a second code, 0 when none). */
    public final void notifyResult(PurchaseResultHolder result, int code, int detail, String message) {
        handler.post(() -> {
            for (SyncCallback listener : listeners) {
                listener.onProgressUpdate(code, detail);
            }
        });
    }

    /** Files a failed lookup of an item under its code. */
    public final void notifyFailure(Object item, int code, int detail, String message) {
        notifyResult(null, code, detail, message);
    }

    public static String makeKey(String token, String productId) {
        return RequestUtils.join(token, productId);
    }

    public static PurchaseResultHolder createResult(int code, String payload, String token) {
        return new PurchaseResultHolder(code, payload, token);
    }

    public static void notifyPurchase(EventRegistry outer, androidx.core.util.Consumer<Object> listener, PurchaseResultHolder result) {
        if (listener != null) {
            outer.handler.post(() -> listener.accept(result));
        }
    }

    /** Gives a lookup's consumer the product details kept from an earlier lookup. */
    public static void dispatch(EventRegistry registry, LoadRequest request, CachedEntry entry) {
        if (request.callback != null) {
            registry.handler.post(() -> request.callback.accept(entry.value));
        }
    }
}
