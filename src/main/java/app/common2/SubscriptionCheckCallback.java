package app.common2;

import com.google.gson.JsonElement;

import java.io.IOException;

import app.reader.ReaderConfig;
import kotlin.jvm.functions.Function1;
import okhttp3.Call;

/**
 * Answer of /user/subscription_check: the user's record is applied through ApiClient.syncUserInfo
 * and the callback hears whether the user is now subscribed; any failure reports false.
 */
public final class SubscriptionCheckCallback extends ApiClient.ResponseCallback {
    public final Function1<Boolean, ?> callback;

    public SubscriptionCheckCallback(Function1<Boolean, ?> callback) {
        this.callback = callback;
    }

    @Override
    public void handleResult(boolean success, JsonElement result, int code) {
        if (success && result != null && result.isJsonObject()) {
            ApiClient.INSTANCE.syncUserInfo(result.getAsJsonObject());
            callback.invoke(ReaderConfig.subscribed);
        } else {
            callback.invoke(false);
        }
    }

    @Override
    public void onFallback() {
        callback.invoke(false);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        super.onFailure(call, e);
        callback.invoke(false);
    }
}
