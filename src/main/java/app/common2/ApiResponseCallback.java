/*
 * Turns an ApiClient login response into a LoginResponse and hands it, with the status code, to a
 * callback run on the main dispatcher through ReportContinuation.
 */
package app.common2;

import com.blankj.utilcode.util.GsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.login.LoginResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.Nullable;

import userinfo.UserInfoProcessor;

public final class ApiResponseCallback extends ApiClient.ResponseCallback {

    public ApiResponseCallback(Function2<? super LoginResponse, ? super Integer, Unit> yourCallback) {
        super();
        this.callback = (Function2<LoginResponse, Integer, Unit>) yourCallback;
    }

    @Override
    public void handleResult(boolean success, @Nullable JsonElement response, int code) {
        LoginResponse target = null;
        if (response != null) {
            // The JSON first goes to UserInfoProcessor and ApiClient.syncUserInfo and is then
            // parsed. Any throw, such as from a non-object response, leaves target null, yet the
            // callback still runs with the original code. The success flag is not consulted.
            try {
                ApiClient api = ApiClient.INSTANCE;
                JsonObject json = response.getAsJsonObject();
                UserInfoProcessor.process(json);
                api.syncUserInfo(json);
                target = GsonUtils.getGson().fromJson(response.getAsJsonObject(), LoginResponse.class);
            } catch (Throwable e) {
                e.printStackTrace();
                target = null;
            }
        }

        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ReportContinuation(this.callback, target, code, null));
    }

    @Override
    public void onFallback() {
        // A fallback reports a null response with code 997.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ReportContinuation(this.callback, null, 997, null));
    }

    public final Function2<LoginResponse, Integer, Unit> callback;
}
