/*
 * Turns a login API response into an AuthResult and hands it, with the response code, to a Kotlin
 * callback on the main dispatcher. handleResult tags the JSON with the request's auth type and
 * passes it to ApiClient.syncUserInfo before parsing it with Gson. Any sync or parse failure
 * yields a null result. onFallback skips parsing and reports a null result with code 996. Both
 * paths go through CallbackContinuation, so the callback runs on the main thread, not on the
 * thread that called in.
 */
package app.common2;

import com.blankj.utilcode.util.GsonUtils;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.BuildersKt;
import app.login.AuthRequest;
import app.login.AuthResult;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AuthCallback extends ApiClient.ResponseCallback {
    public final Function2<AuthResult, Integer, Unit> callback;

    public final AuthRequest request;

    public AuthCallback(AuthRequest request, Function2<? super AuthResult, ? super Integer, Unit> function) {
        this.request = request;
        this.callback = (Function2<AuthResult, Integer, Unit>) function;
    }

    @Override
    public final void handleResult(boolean success, JsonElement element, int code) {
        AuthResult authResult;
        if (element != null) {
            AuthRequest authRequest = this.request;
            try {
                JsonObject json = element.getAsJsonObject();
                // The property is added before both syncUserInfo and the Gson parse, so each of
                // them receives the auth_type value.
                json.addProperty("auth_type", authRequest.getAuthType());
                ApiClient.INSTANCE.syncUserInfo(json);
                Object parsed = GsonUtils.getGson().fromJson(element.getAsJsonObject(), AuthResult.class);
                AuthResult result = (AuthResult) parsed;
                result.setAuthType(authRequest.getAuthType());
                authResult = result;
            } catch (Throwable th) {
                th.printStackTrace();
                authResult = null;
            }
        } else {
            authResult = null;
        }
        Function2<AuthResult, Integer, Unit> function = this.callback;
        // This launches even when authResult is null, so each handleResult call invokes the
        // callback once.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new CallbackContinuation(function, authResult, Integer.valueOf(code), null));
    }

    @Override
    public final void onFallback() {
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new CallbackContinuation(this.callback, null, 996, null));
    }
}
