/*
 * Reduces an ApiClient request to a boolean for a callback. The result's success flag is passed
 * through, and an IOException or a fallback gives false.
 */
package app.common2;

import com.google.gson.JsonElement;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.Call;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BooleanCallback extends ApiClient.ResponseCallback {

    public final Function1<Boolean, Unit> callback;

    public BooleanCallback(Function1<? super Boolean, Unit> callback) {
        super();
        this.callback = (Function1<Boolean, Unit>) callback;
    }

    @Override
    public void onFailure(@NotNull Call call, @NotNull IOException e) {
        e.printStackTrace();
        this.callback.invoke(false);
    }

    @Override
    public void handleResult(boolean success, @Nullable JsonElement response, int code) {
        // An unsuccessful result reports false, as do transport failure and fallback.
        this.callback.invoke(success);

    }

    @Override
    public void onFallback() {
        this.callback.invoke(false);
    }
}
