/*
 * Turns an OkHttp reply into a Listener call. Transport failures, and any reply whose JSON "code"
 * is not 0, give onResult(false); a code of 0 gives onStart().
 */
package network;

import android.content.Context;

import androidx.annotation.NonNull;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

import app.analytics.Listener;

public final class UploadResponseCallback implements Callback {
    public final Listener callback;
    public final Context ctx;

    @Override
    public final void onFailure(@NonNull Call call, @NonNull IOException e) {
        callback.onResult(false);
    }

    @Override
    public final void onResponse(@NonNull Call call, @NonNull Response response) {
        final Listener cb = callback;
        ResponseBody body = response.body();
        try {
            // Reads the whole reply into memory as a single string.
            String jd = body.string();
            JsonObject object = GsonUtils.getGson().fromJson(jd, JsonObject.class);
            // A missing body, unparseable JSON or a missing "code" field throws here and is
            // reported by the catch as a failure.
            if (object.get("code").getAsInt() == 0) {
                cb.onStart();
            } else {
                cb.onResult(false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            cb.onResult(false);
        }

    }

    public UploadResponseCallback(Listener callback, Context ctx, int count) {
        this.callback = callback;
        this.ctx = ctx;
    }
}
