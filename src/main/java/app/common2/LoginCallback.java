/*
 * Handles a login reply. On success it reads data.token, stores it under KEY_USER_TOKEN and passes
 * the data object to syncUserInfo, then hands the token to ApiClient.dispatchToken. A non-zero
 * code, a parse error or a network failure hands null instead. Both onResponse and onFailure clear
 * loginInProgress, so the next getToken can start a login.
 */
package app.common2;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import java.io.IOException;

import app.storage.MmkvInitializer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class LoginCallback extends ApiClient.ResponseCallback {
    public final Function1<String, Unit> callback;

    public LoginCallback(Function1<? super String, Unit> callback) {
        this.callback = (Function1<String, Unit>) callback;
    }

    @Override
    public final void handleResult(boolean success, JsonElement result, int code) {
        String token;
        // result is non-null only when the envelope's code was 0 and it had a data member.
        if (result != null) {
            JsonObject asJsonObject = result.getAsJsonObject();
            token = asJsonObject.get("token").getAsString();
            if (!TextUtils.isEmpty("KEY_USER_TOKEN")) {
                try {
                    if (KeyValueStore.mmkv == null) {
                        synchronized (MmkvInitializer.class) {
                            if (KeyValueStore.mmkv == null) {
                                MmkvInitializer.init();
                                KeyValueStore.mmkv = MMKV.defaultMMKV();
                            }
                        }
                    }
                    MMKV mmkv = KeyValueStore.mmkv;
                    if (mmkv != null) {
                        mmkv.encode("KEY_USER_TOKEN", token);
                    }
                } catch (Throwable e) {
                }
            }
            // Runs after the token is stored. If it throws, for example on a missing
            // subscription_expire_time, the token stays stored, but the base class calls
            // onFallback and the callback gets null.
            ApiClient.INSTANCE.syncUserInfo(asJsonObject);
        } else {
            token = null;
        }
        ApiClient.dispatchToken(token, callback);
    }

    @Override
    public final void onFallback() {
        ApiClient.dispatchToken(null, callback);
    }

    @Override
    public final void onFailure(@NotNull okhttp3.Call call, @NotNull IOException e) {
        ApiClient.loginInProgress = false;
        e.printStackTrace();
        ApiClient.dispatchToken(null, callback);
    }

    @Override
    public final void onResponse(@NotNull okhttp3.Call call, @NotNull okhttp3.Response response) {
        super.onResponse(call, response);
        // Cleared after super.onResponse, so the flag is still set while handleResult and
        // syncUserInfo run.
        ApiClient.loginInProgress = false;
    }
}
