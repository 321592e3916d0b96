/*
 * Starts a guest login once a device token arrives. It builds a request for "/user/guest_login"
 * with an empty JSON body and enqueues it on the shared HTTP client with a LoginCallback. If
 * building or enqueuing throws, it clears ApiClient.loginInProgress and dispatches a null token to
 * the callback.
 */
package app.common2;

import app.device.DeviceInfo;

import kotlin.jvm.functions.Function1;

public final class GuestLoginListener implements DeviceInfo.TokenListener {
    public final Function1 callback;

    public GuestLoginListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onTokenReceived(String token) {
        Function1 function = this.callback;
        ApiClient apiClient = ApiClient.INSTANCE;
        try {
            okhttp3.Request request = ApiClient.buildRequest(apiClient, "/user/guest_login", "{}");
            ApiClient.getHttpClient().newCall(request).enqueue(new LoginCallback(function));
        } catch (Throwable th) {
            ApiClient.loginInProgress = false;
            th.printStackTrace();
            ApiClient.dispatchToken(null, function);
        }
    }
}
