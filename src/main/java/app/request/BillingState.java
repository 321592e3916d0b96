/*
 * Process-wide singleton of shared billing settings. ApiClient reads rpcClient, host and path to
 * build calls, and SignedRequestInterceptor reads deviceInfo, channel, appKey and userId for its
 * headers.
 */
package app.request;

import android.annotation.SuppressLint;
import android.content.Context;

import callback.ConfigSource;
import callback.RequestFactory;

public final class BillingState {
    @SuppressLint("StaticFieldLeak")
    public static final BillingState instance = new BillingState();
    public RequestFactory rpcClient;
    public final EventRegistry manager = new EventRegistry();
    public ConfigSource deviceInfo;
    public String channel;
    public String appKey;
    public String userId;
    public String host;
    public String path;
    public long lastPurchaseTime;
    public Context context;
}
